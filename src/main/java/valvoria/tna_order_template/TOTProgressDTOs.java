/*
 * Two enums for the definition state and completion state of a TOT. Each constant keeps a key
 * string equal to its name, exposed through both toString and getKey.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.annotation.JsonValue;

public interface TOTProgressDTOs {
    enum TotDefinitionState {
        TOT_DEFINED("TOT_DEFINED"),
        TOT_UNDEFINED("TOT_UNDEFINED");

        private final String key;

        TotDefinitionState(String key) {
            this.key = key;
        }

        @Override
        @JsonValue
        public String toString() {
            return key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * Completion state of a TOT/TNA Order Template.
     */
    enum TotCompletionState {
        TOT_NOT_STARTED("TOT_NOT_STARTED"),
        TOT_IN_PROGRESS("TOT_IN_PROGRESS"),
        TOT_COMPLETE("TOT_COMPLETE"),
        TOT_CLOSED("TOT_CLOSED");

        private final String key;

        TotCompletionState(String key) {
            this.key = key;
        }

        @Override
        @JsonValue
        public String toString() {
            return key;
        }

        public String getKey() {
            return key;
        }
    }

}
