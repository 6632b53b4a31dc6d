/*
 * Two string-backed enums for kinds of day and kinds of working hours, each constant carrying a
 * JSON and toString value equal to its own name.
 */
package valvoria.shift;

import com.fasterxml.jackson.annotation.JsonValue;

public interface ShiftDTOs {
    /**
     * Type of Day
     * <p>
     * 1. Working Day
     * <p>
     * 2. Non-working Day
     * <p>
     * 3. Holiday
     */
    enum DayType {
        WORKING_DAY("WORKING_DAY"),
        NON_WORKING_DAY("NON_WORKING_DAY"),
        HOLIDAY("HOLIDAY");

        @JsonValue
        final String asString;

        DayType(String asString) {
            this.asString = asString;
        }

        /**
         * Returns the same string, so logging and string concatenation match the JSON form.
         */
        @Override
        public String toString() {
            return asString;
        }
    }

    /**
     * Type of working hours.
     */
    enum WorkingHoursType {
        DEFAULT("DEFAULT"),
        OVER_TIME("OVER_TIME"),
        OFF_STANDARD("OFF_STANDARD"),
        NOT_CONFIGURED("NOT_CONFIGURED"),
        DEFAULT_CONFIGURED_BUT_HOLIDAY_OR_NON_WORKING_DAY("DEFAULT_CONFIGURED_BUT_HOLIDAY_OR_NON_WORKING_DAY");

        @JsonValue
        final String asString;

        WorkingHoursType(String asString) {
            this.asString = asString;
        }

        @Override
        public String toString() {
            return asString;
        }
    }
}
