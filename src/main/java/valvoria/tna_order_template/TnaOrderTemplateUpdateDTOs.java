/*
 * Message describing a create-update or delete action on the TOT for one OTL id within an account,
 * with an optional update time. Jackson reads and writes it with snake_case names, omits null
 * fields on output, skips unknown input properties, and converts updatedAt through the
 * DateTimeSerializationUtils classes. Reading goes through the builder, whose hand-written
 * updatedAt method carries the deserializer.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs;
import valvoria.utils.serializationutils.DateTimeSerializationUtils;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions;

import org.joda.time.DateTime;

public interface TnaOrderTemplateUpdateDTOs {
    enum TOTAction {
        CREATE_UPDATE("CREATE_UPDATE"),
        DELETE("DELETE");

        private final String asString;

        TOTAction(String asString) {
            this.asString = asString;
        }

        @Override
        @JsonValue
        public String toString() {
            return asString;
        }
    }

    @Value
    @AllArgsConstructor
    @Builder
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderTemplateUpdateDTO.TnaOrderTemplateUpdateDTOBuilder.class)
    class TnaOrderTemplateUpdateDTO {
        /**
         * Lombok's null checks run in the constructor that build() calls, so a missing accountId,
         * otlId or action fails with NullPointerException, while updatedAt may stay null and is
         * then left out of the JSON.
         */
        @NonNull AccountDTOs.AccountId accountId;

        @NonNull OTLIdDefinitions.OTLId otlId;

        @NonNull TOTAction action;

        @JsonSerialize(using = DateTimeSerializationUtils.DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
        DateTime updatedAt;

        /**
         * The naming strategy is repeated on the builder because Jackson matches input names
         * against the builder's methods, so account_id in the input finds accountId here.
         */
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(withPrefix = "")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TnaOrderTemplateUpdateDTOBuilder {
            @JsonDeserialize(using = DateTimeSerializationUtils.DateTimeFromEpochDeserializer.class)
            public TnaOrderTemplateUpdateDTOBuilder updatedAt(DateTime updatedAt) {
                this.updatedAt = updatedAt;
                return this;
            }
        }
    }


}
