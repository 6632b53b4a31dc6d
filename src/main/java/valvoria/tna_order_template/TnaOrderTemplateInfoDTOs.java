/*
 * Immutable Jackson-mapped transfer objects for order templates: per-step timing info, a
 * template's order details with its steps, a request naming an account and its OTL ids, and a
 * response mapping each OTL id to template info. Lombok generates each class's builder and
 * all-args constructor. Jackson deserializes through that builder rather than the fields. Each
 * hand-written builder setter repeats the custom deserializer annotation, so the epoch or step
 * deserializer is the one applied when JSON fills the builder. Step info objects sit in a
 * template's list, and template info objects are the values of the response map.
 */
package valvoria.tna_order_template;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs.AccountId;
import valvoria.tna_order_template.TOTProgressDTOs.TotCompletionState;
import valvoria.tna_order_template.TOTProgressDTOs.TotDefinitionState;
import valvoria.tna_template.TnaStepDTOs;
import valvoria.tna_template.TnaStepDTOs.TnaStepDeserializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeAsEpochSerializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeFromEpochDeserializer;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.UserOTLId;

import org.joda.time.DateTime;

public interface TnaOrderTemplateInfoDTOs {

    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = TOTStepInfoDTO.TOTStepInfoDTOBuilder.class)
    class TOTStepInfoDTO {
        /**
         * A primitive, so JSON without this key leaves the builder's default of 0.
         */
        int order;

        @JsonDeserialize(using = TnaStepDTOs.TnaStepDeserializer.class)
        TnaStepDTOs.TnaStep tnaStep;
        /**
         * Boxed, so a missing value stays null rather than becoming false.
         */
        Boolean critical;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime targetDate;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime expectedDate;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime completionDate;

        /**
         * An empty prefix maps a JSON key such as "targetDate" straight onto the builder method of
         * the same name. Lombok adds the setters not written here.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class TOTStepInfoDTOBuilder {

            @JsonDeserialize(using = TnaStepDeserializer.class)
            public TOTStepInfoDTOBuilder tnaStep(TnaStepDTOs.TnaStep tnaStep) {
                this.tnaStep = tnaStep;
                return this;
            }

            @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
            public TOTStepInfoDTOBuilder targetDate(DateTime targetDate) {
                this.targetDate = targetDate;
                return this;
            }

            @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
            public TOTStepInfoDTOBuilder expectedDate(DateTime expectedDate) {
                this.expectedDate = expectedDate;
                return this;
            }

            @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
            public TOTStepInfoDTOBuilder completionDate(DateTime completionDate) {
                this.completionDate = completionDate;
                return this;
            }
        }
    }

    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = TnaOrderTemplateAndStepWiseInfoDTO
            .TnaOrderTemplateAndStepWiseInfoDTOBuilder.class)
    class TnaOrderTemplateAndStepWiseInfoDTO {
        AccountId accountId;
        OTLId otlId;
        UserOTLId userOTLId;
        String buyer;
        String style;
        String season;
        String po;
        String erp;
        String color;
        /**
         * Unannotated, so deserialized with Jackson's default list handling.
         */
        List<String> productTypes;

        /**
         * Together with maxDeliveryDate this is sent as an epoch value and read back by the paired
         * deserializer.
         */
        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime minDeliveryDate;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime maxDeliveryDate;
        TotDefinitionState definitionState;
        TotCompletionState completionState;
        /**
         * Each element is rebuilt through TOTStepInfoDTO's own builder, with its date and step
         * handling.
         */
        List<TOTStepInfoDTO> totStepsInfo;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        DateTime updatedAt;



        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class TnaOrderTemplateAndStepWiseInfoDTOBuilder {
            /**
             * The builder-side twin of the field annotation; without it the epoch deserializer is
             * not the one Jackson uses when filling the builder.
             */
            @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
            public TnaOrderTemplateAndStepWiseInfoDTOBuilder minDeliveryDate(DateTime minDeliveryDate) {
                this.minDeliveryDate = minDeliveryDate;
                return this;
            }
            @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
            public TnaOrderTemplateAndStepWiseInfoDTOBuilder maxDeliveryDate(DateTime maxDeliveryDate) {
                this.maxDeliveryDate = maxDeliveryDate;
                return this;
            }

            @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
            public TnaOrderTemplateAndStepWiseInfoDTOBuilder updatedAt(DateTime updatedAt) {
                this.updatedAt = updatedAt;
                return this;
            }

        }
    }

    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonDeserialize(builder = AccountIdAndOTLIdsReqDTO.AccountIdAndOTLIdsReqDTOBuilder.class)
    class AccountIdAndOTLIdsReqDTO {
        /**
         * Lombok adds a null check to the constructor, which build() calls, so a missing accountId
         * makes build() throw a NullPointerException. That aborts deserialization.
         */
        @NonNull
        AccountId accountId;

        @NonNull
        List<OTLId> otlIds;

        /**
         * Empty on purpose: it exists to carry the Jackson builder settings, and Lombok supplies
         * the body.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class AccountIdAndOTLIdsReqDTOBuilder {

        }
    }

    /**
     * No toBuilder here, unlike the other classes, so instances cannot be copied into a builder.
     */
    @Value
    @AllArgsConstructor
    @Builder
    @JsonDeserialize(builder = TnaOrderTemplateInfoByOTLIdResponseDTO
            .TnaOrderTemplateInfoByOTLIdResponseDTOBuilder.class)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TnaOrderTemplateInfoByOTLIdResponseDTO {
        @NonNull
        Map<OTLId, TnaOrderTemplateAndStepWiseInfoDTO> totInfoByOtlId;

        /**
         * The naming and ignore settings are repeated on the builder because Jackson resolves
         * properties on the class it populates.
         */
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TnaOrderTemplateInfoByOTLIdResponseDTOBuilder {

        }
    }

}
