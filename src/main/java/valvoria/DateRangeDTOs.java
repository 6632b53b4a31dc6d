/*
 * Holds a start and end DateTime pair that Jackson writes and reads through the
 * DateTimeSerializationUtils converters. Reading goes through the nested builder. Its start and
 * end methods reject null, and build() passes both values to the all-args constructor, which also
 * rejects null. A JSON object missing either key therefore fails instead of giving a half-filled
 * range. Unknown JSON keys are skipped.
 */
package valvoria;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

import valvoria.utils.serializationutils.DateTimeSerializationUtils;

import org.joda.time.DateTime;

public interface DateRangeDTOs {
    @AllArgsConstructor
    @EqualsAndHashCode
    @ToString
    @Builder
    @Getter
    @JsonDeserialize(builder = DateRangeDTOs.DateTimeRange.DateTimeRangeBuilder.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    final class DateTimeRange {
        /**
         * These field annotations govern writing; the builder methods repeat the deserializer
         * because Jackson fills the builder, not these fields, when reading.
         */
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        @NonNull
        private final DateTime start;
        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        @NonNull
        private final DateTime end;


        /**
         * An empty withPrefix lets Jackson map the keys start and end onto the same-named builder
         * methods, and these hand-written methods take the place of the ones Lombok would
         * generate.
         */
        @JsonPOJOBuilder(buildMethodName = "build",withPrefix = "")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class DateTimeRangeBuilder {
            @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
            public DateTimeRangeBuilder start(@NonNull DateTime start){
                this.start=start;
                return this;
            }
            @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
            public DateTimeRangeBuilder end(@NonNull DateTime end){
                this.end=end;
                return this;
            }

        }

    }

}
