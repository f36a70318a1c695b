/*
 * Lists fixed intervals measured in minutes, each paired with a display label. toString returns
 * the label rather than the constant name, so a constant shows as text such as "2 hours" wherever
 * it is printed.
 */
package com.ixvozo.entity.enumiration;

public enum TimePeriod {

    m30(30,"30 min"),
    h1(60,"1 hour"),
    h2(120,"2 hours"),
    h3(180,"3 hours"),
    h6(360,"6 hours"),
    h9(540,"9 hours"),
    h12(720,"12 hours"),
    h15(900,"15 hours"),
    h18(1080,"18 hours"),
    h21(1260,"21 hours");
    
    private final int time;
    private final String label;

    private TimePeriod(int time, String label) {
        this.time = time;
        this.label = label;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Finds the constant whose minutes equal time by testing each value in turn, e.g. 120 returns
     * "2 hours". Any other value falls back to the raw count, so 45 returns "45 min".
     */
    public static String getLabelByTime(int time) {

        if(time==30) {
            return m30.toString();
        }
        else if(time==60) {
            return h1.toString();
        }
        else if(time==120) {
            return h2.toString();
        }
        else if(time==180) {
            return h3.toString();
        }
        else if(time==360) {
            return h6.toString();
        }
        else if(time==540) {
            return h9.toString();
        }
        else if(time==720) {
            return h12.toString();
        }
        else if(time==900) {
            return h15.toString();
        }
        else if(time==1080) {
            return h18.toString();
        }
        else if(time==1260) {
            return h21.toString();
        }
        else {
            return time+" min";
        }
    }
}
