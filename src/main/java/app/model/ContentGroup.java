/*
 * Describes a named content group with a subtitle, tag and alias lists, and a list of Section
 * entries, each pairing a heading with its own list of strings. Setters assign the passed list
 * references, so later changes to those lists show through the getters. A group whose setters were
 * never called returns null from every getter.
 */
package app.model;

import java.util.List;

/**
 * 内容分组模型
 */
public class ContentGroup {
    public String name;            // 分组名称
    public String subtitle;        // 副标题描述
    public List<String> tags;      // 标签列表
    public List<String> aliases;   // 别名列表
    public List<Section> sections; // 段落列表

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Static nested type, so sections can be created without a ContentGroup instance.
     */
    public static class Section {
        public String heading;          // 段落标题
        public List<String> items;      // 段落内容列表

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public String getHeading() {
            return heading;
        }

        public List<String> getItems() {
            return items;
        }
    }
}
