/*
 * Defines the data shapes for listing orders with their TNA. There are two order records, a full
 * summary and a brief unplanned one, plus enums for the TNA bucket, the TNA status and the listing
 * actions. Each record is an immutable Lombok value that Jackson rebuilds through a builder class
 * declared here with annotations, which Lombok then fills in. The bucket and status enums go to
 * JSON as their string fields through @JsonValue, and the status enum is parsed back by the same
 * field. The summary's two DateTime fields travel as epoch values through shared serializers.
 */
package valvoria.tna_order;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs.FactoryId;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeAsEpochSerializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeFromEpochDeserializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeFromNullableEpochDeserializer;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.UserOTLId;

import org.joda.time.DateTime;

/**
 * The interface serves only as a namespace: the nested types are implicitly public and static, so
 * callers refer to them as OrderTnaDTOs.X.
 */
public interface OrderTnaDTOs {

    /**
     * A high level summary of the order and its TNA
     */
    @Value
    @AllArgsConstructor
    @Builder(toBuilder = true)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = TnaOrderInfoDTO.TnaOrderInfoDTOBuilder.class)
    class TnaOrderInfoDTO {
        /**
         * The id of the order that this TNA is against
         */
        OTLId orderId;

        /**
         * Other name the user has identified with this order
         */
        UserOTLId orderIdName;

        /**
         * The type of order
         */
        String typeOfOrder;

        /**
         * The order buyer id
         */
        String buyer;

        /**
         * The order style id
         */
        String style;

        /**
         * The season id
         */
        String season;

        /**
         * PO number against the order
         */
        String po;

        /**
         * ERP id for the order
         */
        String erp;

        /**
         * Colour of the order
         */
        String color;

        /**
         * Product types
         */
        List<String> productTypes;

        /**
         * Min planned delivery date of the order
         */
        long minDeliveryDate;

        /**
         * Max planned delivery date of the order
         */
        long maxDeliveryDate;

        /**
         * Order status
         */
        String orderStatus;

        /**
         * Details of factory allocations
         */
        List<FactoryId> allocatedFactoryIds;

        /**
         * Total order quantity
         */
        long orderQty;

        /**
         * Shippable qty
         */
        long shippableQty;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromNullableEpochDeserializer.class)
        DateTime orderDate;

        @JsonSerialize(using = DateTimeAsEpochSerializer.class)
        @JsonDeserialize(using = DateTimeFromEpochDeserializer.class)
        @NonNull DateTime orderCreatedAt;

        /**
         * Lombok does not generate builder() when one already exists, so this method is the
         * factory that both callers and toBuilder() start from.
         */
        public static TnaOrderInfoDTOBuilder builder() {
            return new TnaOrderInfoDTOBuilder();
        }

        /**
         * The builder class is declared by hand so Jackson annotations can sit on it; Lombok adds
         * the setters and build(). The empty prefix makes each JSON property name match a setter,
         * and ignoreUnknown skips extra properties instead of failing.
         */
        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class TnaOrderInfoDTOBuilder {
            /**
             * The builder fields must keep the value-class field names and types so that Lombok's
             * setters and build() line up; the unused warnings are suppressed because only
             * generated code reads them.
             */
            @SuppressWarnings("unused")
            private OTLId orderId;
            @SuppressWarnings("unused")
            private UserOTLId orderIdName;
            @SuppressWarnings("unused")
            private String typeOfOrder;
            @SuppressWarnings("unused")
            private String buyer;
            @SuppressWarnings("unused")
            private String style;
            @SuppressWarnings({"unused"})
            private String season;
            @SuppressWarnings("unused")
            private String po;
            @SuppressWarnings("unused")
            private String erp;
            @SuppressWarnings("unused")
            private String color;
            @SuppressWarnings("unused")
            private List<String> productTypes;
            /**
             * minDeliveryDate and maxDeliveryDate are primitive longs, so a JSON body without them
             * builds a summary with 0, not null; orderQty and shippableQty behave the same way.
             */
            @SuppressWarnings("unused")
            private long minDeliveryDate;
            @SuppressWarnings("unused")
            private long maxDeliveryDate;
            @SuppressWarnings("unused")
            private String orderStatus;
            @SuppressWarnings("unused")
            private List<FactoryId> allocatedFactoryIds;
            @SuppressWarnings("unused")
            private long orderQty;
            @SuppressWarnings("unused")
            private long shippableQty;
            @SuppressWarnings("unused")
            private DateTime orderDate;
            @SuppressWarnings("unused")
            private DateTime orderCreatedAt;
        }
    }


    /**
     * Lombok generates the enum constructor from the single field, and in each constant the
     * display name equals the constant name.
     */
    @AllArgsConstructor
    enum OrderTnaBucket {
        TNA_COMPLETED("TNA_COMPLETED"),
        TNA_PENDING("TNA_PENDING");

        @Getter
        private final String displayName;

        /**
         * The lookup scans the constants and matches exactly and case-sensitively: "TNA_PENDING"
         * returns TNA_PENDING, while "tna_pending", null or any other text throws
         * IllegalArgumentException.
         */
        public static OrderTnaBucket getOrderTnaBucket(String displayName) {
            Optional<OrderTnaBucket> possibleBucket = Arrays.stream(OrderTnaBucket.values())
                    .filter(bucket -> bucket.displayName.equals(displayName))
                    .findFirst();
            if (possibleBucket.isPresent()) return possibleBucket.get();
            else throw new IllegalArgumentException("No enum constant for displayName: " + displayName);
        }

        @JsonValue
        @Override
        public String toString() {
            return displayName;
        }
    }

    /**
     * Each status holds a wire value (status) and a label (displayName), and the wire value need
     * not equal the constant name: DEFINED_TNA is sent as "ASSIGNED_TNA_NOT_STARTED" and shown as
     * "NOT STARTED".
     */
    @AllArgsConstructor
    enum OrderTnaStatus {
        UNASSIGNED_TNA("UNASSIGNED_TNA", "UNASSIGNED"),
        UNDEFINED_TNA("UNDEFINED_TNA", "INCOMPLETE"),
        // nothing completed -> phase in TnA will be 'not started'
        DEFINED_TNA("ASSIGNED_TNA_NOT_STARTED", "NOT STARTED"),
        // some task completed
        ASSIGNED_TNA_IN_PROGRESS("ASSIGNED_TNA_IN_PROGRESS", "IN PROGRESS"),
        // all tasks completed
        COMPLETED_TNA("COMPLETED_TNA", "COMPLETED");

        @Getter
        private final String status;

        @Getter
        private final String displayName;

        /**
         * Serializing through status means JSON never carries the constant name, so renaming a
         * constant keeps the wire format while changing status changes it.
         */
        @JsonValue
        @Override
        public String toString() {
            return status;
        }

        /**
         * UNASSIGNED_TNA is the status given to an order that has no TNA attached yet.
         */
        public static OrderTnaStatus getDefaultOrderTnaStatus() {
            return UNASSIGNED_TNA;
        }

        /**
         * Jackson calls this to read a status, matching status without regard to case:
         * "completed_tna" gives COMPLETED_TNA. A constant name that differs from its status, such
         * as "DEFINED_TNA", matches nothing, and Optional.get then throws NoSuchElementException;
         * null fails the same way.
         */
        @JsonCreator
        public static OrderTnaStatus fromString(String status) {
            return Arrays.stream(OrderTnaStatus.values())
                    .filter(enumVal -> enumVal.status.equalsIgnoreCase(status))
                    .findFirst()
                    .get();
        }

        /**
         * This works like fromString but matches the label, so "not started" gives DEFINED_TNA,
         * and a text that matches no label throws NoSuchElementException.
         */
        public static OrderTnaStatus fromDisplayName(String displayName) {
            return Arrays.stream(OrderTnaStatus.values())
                    .filter(enumVal -> enumVal.displayName.equalsIgnoreCase(displayName))
                    .findFirst()
                    .get();
        }
    }

    /**
     * Pairs a listing action with its display text and a completion flag. Unlike the summary, it
     * sets no ignoreUnknown, so unknown JSON properties follow the ObjectMapper's own setting.
     */
    @Value
    @AllArgsConstructor
    @Builder
    @JsonDeserialize(builder = OrderListingActionInfo.OrderListingActionInfoBuilder.class)
    class OrderListingActionInfo {
        OrderListingAction action;

        String displayString;

        boolean completionStatus;

        public static OrderListingActionInfoBuilder builder() {
            return new OrderListingActionInfoBuilder();
        }

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class OrderListingActionInfoBuilder {
            @SuppressWarnings("unused")
            private OrderListingAction action;

            @SuppressWarnings("unused")
            private String displayString;

            @SuppressWarnings("unused")
            private boolean completionStatus;
        }
    }

    enum OrderListingAction {
        FACTORY_ALLOCATION("FACTORY_ALLOCATION", "Factory Allocation"),
        TNA_UNASSIGNED("TNA_UNASSIGNED", "TNA unassigned"),
        ORDER_TNA("ORDER_TNA", "Order TNA"),
        TNA_BOARD("TNA_BOARD", "TnA Board");

        @Getter
        private final String key;

        @Getter
        private final String displayName;

        OrderListingAction(String key, String displayName) {
            this.key = key;
            this.displayName = displayName;
        }
    }

    @Value
    @AllArgsConstructor
    @Builder
    @JsonDeserialize(builder = BriefUnplannedOrderDetails.BriefUnplannedOrderDetailsBuilder.class)
    class BriefUnplannedOrderDetails {
        OTLId orderId;

        UserOTLId orderIdName;

        String buyer;

        String style;

        String erp;

        String color;

        String season;

        String po;

        List<String> productTypes;

        String typeOfOrder;

        /**
         * As in the summary, the delivery bounds are primitive longs, so they default to 0 when
         * absent.
         */
        long minDeliveryDate;

        long maxDeliveryDate;

        public static BriefUnplannedOrderDetailsBuilder builder() {
            return new BriefUnplannedOrderDetailsBuilder();
        }

        @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
        public static class BriefUnplannedOrderDetailsBuilder {
            @SuppressWarnings("unused")
            private OTLId orderId;

            @SuppressWarnings("unused")
            private UserOTLId orderIdName;

            @SuppressWarnings("unused")
            private String buyer;

            @SuppressWarnings("unused")
            private String style;

            @SuppressWarnings("unused")
            private String erp;

            @SuppressWarnings("unused")
            private String color;

            @SuppressWarnings("unused")
            private String season;

            @SuppressWarnings("unused")
            private String po;

            @SuppressWarnings("unused")
            private List<String> productTypes;

            @SuppressWarnings("unused")
            private String typeOfOrder;

            @SuppressWarnings("unused")
            private long minDeliveryDate;

            @SuppressWarnings("unused")
            private long maxDeliveryDate;
        }


    }
}
