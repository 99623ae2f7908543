/*
 * Keeps the result of a check: two sets of integer ids, a set of package-name strings, a check
 * type and the time of the check, plus two durations that decide when that data goes stale.
 * setCheckedTime stamps the current time. isNeedRecheck and isNeedCleanCache then compare the
 * milliseconds elapsed since that stamp with those durations.
 */
package cj.mobile.wm.common.bean;

import cj.mobile.wm.common.utils.Utils;

import java.util.Set;

import ad.core2.StringDecryptor;

/**
 * 缓存已安装应用id和包名集合
 */
public class FullInstBean {

    public int checkType;

    public Set<Integer> instIdSet;

    public Set<Integer> unInstIdSet;

    public long checkedTime;

    public int recheckDuration;

    public int cacheDuration;

    public Set<String> totalInstPkgSet;


    public int getCacheDuration() {
        return cacheDuration;
    }

    public int getCheckType() {
        return checkType;
    }

    public long getCheckedTime() {
        return checkedTime;
    }

    public Set<Integer> getInstIdSet() {
        return instIdSet;
    }

    public int getRecheckDuration() {
        return recheckDuration;
    }

    public Set<String> getTotalInstPkgSet() {
        return totalInstPkgSet;
    }

    public Set<Integer> getUnInstIdSet() {
        return unInstIdSet;
    }

    // cacheDuration is in hours
    public boolean isNeedCleanCache(){
        // Example: cacheDuration 2 gives a limit of 7,200,000 ms. The L suffix makes the product a
        // long, so large hour counts do not overflow int. With a duration of 0, any time after the
        // check counts as expired.
        return System.currentTimeMillis()-checkedTime>cacheDuration*3600000L;
    }

    // recheckDuration is in minutes
    public boolean isNeedRecheck(){
        // With recheckDuration 30, a check older than 1,800,000 ms returns true here. Otherwise a
        // move to the next day, as judged by Utils.isNextDay, still forces a recheck.
        if (System.currentTimeMillis()-checkedTime>recheckDuration*60000L) {
            return true;
        }
        return Utils.isNextDay(checkedTime, StringDecryptor.decrypt("gvmmJotu"));
    }

    public void setCacheDuration(int cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    // The argument is ignored; the current time is stored
    public void setCheckedTime(long checkedTime) {
        this.checkedTime = System.currentTimeMillis();
    }

    public void setInstIdSet(Set<Integer> instIdSet) {
        this.instIdSet = instIdSet;
    }

    public void setRecheckDuration(int recheckDuration) {
        this.recheckDuration = recheckDuration;
    }

    public void setTotalInstPkgSet(Set<String> totalInstPkgSet) {
        this.totalInstPkgSet = totalInstPkgSet;
    }

    public void setUnInstIdSet(Set<Integer> unInstIdSet) {
        this.unInstIdSet = unInstIdSet;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("GvmmJotuCfbo|efcvh>gbmtf~");
    }
}
