/*
 * Holds one ad's duration, width, height, status code with message, token and URL as public
 * fields. Each field also has a getter and setter. Nothing here validates the values or links one
 * field to another.
 */
package com.torrotra.sdk;

public class AdInfo2 {

    public int duration;
    public int width;
    public int height;

    /**
     * status starts at 0, and message, token and url start at null until they are set.
     */
    public int status;
    public String message;

    public String token;
    public String url;

    public String getMessage() {
        return message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
