/*
 * Plain holder for one day's prayer times: a date string plus nine time strings, all kept as text
 * exactly as given. WeeklyActivity builds one per day, and NamazAdapter reads them through the
 * getters to fill a row.
 */
package com.lorvirix.namaztimings;

public class Namaz {
    /**
     * Set by WeeklyActivity in day/month/year form.
     */
    String currentdate;
    String
    Imsak,
    Fajr,
    Sunraise,
    Dhuhr,
    Asr,
    Sunset,
    Maghrib,
    Isha,
    MidNight;

    /**
     * Leaves every field null.
     */
    public Namaz() {
    }

    /**
     * The date comes first, then the times in daily order. WeeklyActivity passes them in this
     * order, so swapping two would show times under the wrong labels.
     */
    public Namaz(String currentdate, String imsak, String fajr, String sunraise, String dhuhr, String asr, String sunset, String maghrib, String isha, String midNight) {
        this.currentdate = currentdate;
        Imsak = imsak;
        Fajr = fajr;
        Sunraise = sunraise;
        Dhuhr = dhuhr;
        Asr = asr;
        Sunset = sunset;
        Maghrib = maghrib;
        Isha = isha;
        MidNight = midNight;
    }

    public String getCurrentdate() {
        return currentdate;
    }

    public void setCurrentdate(String currentdate) {
        this.currentdate = currentdate;
    }

    public String getImsak() {
        return Imsak;
    }

    public void setImsak(String imsak) {
        Imsak = imsak;
    }

    public String getFajr() {
        return Fajr;
    }

    public void setFajr(String fajr) {
        Fajr = fajr;
    }

    public String getSunraise() {
        return Sunraise;
    }

    public void setSunraise(String sunraise) {
        Sunraise = sunraise;
    }

    public String getDhuhr() {
        return Dhuhr;
    }

    public void setDhuhr(String dhuhr) {
        Dhuhr = dhuhr;
    }

    public String getAsr() {
        return Asr;
    }

    public void setAsr(String asr) {
        Asr = asr;
    }

    public String getSunset() {
        return Sunset;
    }

    public void setSunset(String sunset) {
        Sunset = sunset;
    }

    public String getMaghrib() {
        return Maghrib;
    }

    public void setMaghrib(String maghrib) {
        Maghrib = maghrib;
    }

    public String getIsha() {
        return Isha;
    }

    public void setIsha(String isha) {
        Isha = isha;
    }

    public String getMidNight() {
        return MidNight;
    }

    public void setMidNight(String midNight) {
        MidNight = midNight;
    }
}
