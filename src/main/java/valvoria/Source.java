/*
 * Describes where an event or request came from: a required source type plus an optional
 * identifier. Both Source and SourceType use the snake-case JSON keys and hyphenated type strings
 * defined here for reading and writing, and Source is read through its builder.
 */
package valvoria;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@AllArgsConstructor
@Builder
@Value
@JsonDeserialize(builder = Source.SourceBuilder.class)

public class Source {
    /**
     * The Lombok null check makes the constructor and builder throw NullPointerException when this
     * is missing.
     */
    @JsonProperty(SOURCE_TYPE)
    @NonNull SourceType sourceType;
    @JsonProperty(SOURCE_ID)
    SourceId sourceId; // this is optional for internal sources

    public static final String SOURCE_ID = "source_id";
    public static final String SOURCE_TYPE = "source_type";

    /**
     * Shared instance with no identifier, for internal events.
     */
    public static Source INTERNAL_SERVICE_EVENTS_SOURCE = new Source(SourceType.INTERNAL_SERVICE_EVENTS, null);

    @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
    public static class SourceBuilder {
        @JsonProperty(SOURCE_TYPE)
        public SourceBuilder sourceType(@NonNull SourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        @JsonProperty(SOURCE_ID)
        public SourceBuilder sourceId(SourceId sourceId) {
            this.sourceId = sourceId;
            return this;
        }
    }

    public enum SourceType {
        PLANNING_APP("planning-app"),
        CONFIGURATION_TEAM("configuration-team"),
        PLANNING_MOBILE_APP("planning-mobile-app"),
        INTERNAL_SERVICE_EVENTS("internal-service-events");

        private final String type;

        SourceType(String type) {
            this.type = type;
        }

        @JsonValue
        @Override
        public String toString() {
            return type;
        }

        /**
         * Matches the hyphenated text case-insensitively, e.g. "Planning-App" gives PLANNING_APP,
         * while the constant name "PLANNING_APP" matches nothing; no match or null input makes
         * get() throw NoSuchElementException.
         */
        @JsonCreator
        public static SourceType fromString(String sourceType) {
            return Arrays.stream(SourceType.values())
                    .filter(type -> type.type.equalsIgnoreCase(sourceType))
                    .findFirst()
                    .get();
        }
    }

    @Value
    public static class SourceId {
        String value;

        @JsonCreator
        public SourceId(String value) {
            this.value = value;
        }

        @JsonValue
        @Override
        public String toString() {
            return value;
        }
    }
}
