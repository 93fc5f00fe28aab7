/*
 * Holds the progress answers that ApiClient parses with Gson from the learning, progress and
 * review endpoints. ProgressSnapshot nests the small value types below, each a few ints behind
 * getters. None of them has setters, so a new reading means parsing a new answer, which
 * AppDataManager keeps in memory.
 */
package com.nordanor.android.an.data.remote.model.learn;

/** The user's learning and review progress as the backend reports it. */
public class LearningProgress {

    /** One reading of the progress; every part starts at zero so the screens can show it before any answer. */
    public static class ProgressSnapshot {
        /**
         * Initialized here, so a part absent from the JSON still reads as a zero Range rather than
         * null.
         */
        private Range progress = new Range();
        private Range scoreRange = new Range();
        private StreakLevel streakLevel = new StreakLevel();
        private LevelProgress firstProgress = new LevelProgress();
        private LevelProgress secondProgress = new LevelProgress();
        private Streak streak = new Streak();
        private String nextPerfectTime;
        /** A review's bonus: perfect-time games and cards. */
        private int bonusGames;
        /**
         * The bonus cards of the same review; both bonus counts stay 0 in answers that carry none.
         */
        private int bonusCards;

        /** The level bar: current value between the level's min and max. */
        public Range getProgress() {
            return progress;
        }

        /** The review score between the passed and the next trophy threshold. */
        public Range getScoreRange() {
            return scoreRange;
        }

        public StreakLevel getStreakLevel() {
            return streakLevel;
        }

        public LevelProgress getFirstProgress() {
            return firstProgress;
        }

        public LevelProgress getSecondProgress() {
            return secondProgress;
        }

        public Streak getStreak() {
            return streak;
        }

        /** When the first learned word is due, e.g. 2024-05-01T20:00:00+07:00; null before any. */
        public String getNextPerfectTime() {
            return nextPerfectTime;
        }

        public int getBonusGames() {
            return bonusGames;
        }

        public int getBonusCards() {
            return bonusCards;
        }
    }

    /**
     * Bar values where current lies between min and max; for example, min 100, max 200 and current
     * 150 fill half the bar.
     */
    public static class Range {
        private int current;
        private int min;
        private int max;

        public int getCurrent() {
            return current;
        }

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * Three ints, current, start and end, read as the backend sends them; all are 0 in a new
     * snapshot.
     */
    public static class StreakLevel {
        private int current;
        private int start;
        private int end;

        public int getCurrent() {
            return current;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * A level number with a current and a total count. firstProgress and secondProgress each hold
     * one, and both read 0/0 in a new snapshot.
     */
    public static class LevelProgress {
        private int level;
        private int current;
        private int total;

        public int getLevel() {
            return level;
        }

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * Only the day count, which is 0 in a new snapshot.
     */
    public static class Streak {
        private int days;

        public int getDays() {
            return days;
        }
    }
}
