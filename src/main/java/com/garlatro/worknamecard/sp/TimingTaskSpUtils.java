/*
 * Keeps the last run time of each timed task in the timeing file, keyed by the Type's string.
 */
package com.garlatro.worknamecard.sp;

public class TimingTaskSpUtils {
    private static String fileName = "timeing";

    /**
     * Each constant's string is the preference key; TYPE_1 is stored under "1".
     */
    public enum Type {
        TYPE_1("1");
        private String type;

        Type(String type) {
            this.type =type;
        }

        public String getType() {
            return this.type;
        }
    }

    public static void saveLastTime(Type key, long value) {
        SPUtils.setFileName(fileName);
        SPUtils.put(key.getType(), value);
    }

    public static long getLastTime(Type key) {
        SPUtils.setFileName(fileName);
        // The 0L default makes SPUtils read a long; 0 means no time was ever saved.
        return (long) SPUtils.get(key.getType(), 0L);
    }
}
