/*
 * Immutable records, mapped to snake_case JSON, describing one color-level planned-quantity entry
 * for a production line on a planned date, with a per-order-item breakdown of quantity and
 * minutes. Jackson builds them through the Lombok builders, and the entry's totals are summed from
 * its item list.
 */
package valvoria.colorlevelplannedqty;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.PropertyNamingStrategy.SnakeCaseStrategy;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

import valvoria.AccountDTOs.AccountId;
import valvoria.AccountDTOs.FactoryId;
import valvoria.org_hierarchy.OrgHierarchyDTOs.SubjectId;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeAsEpochSerializer;
import valvoria.utils.serializationutils.DateTimeSerializationUtils.DateTimeFromEpochDeserializer;

import orders_dtos.orders.iddefinitions.OPLIdDefinitions.OPLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OrderItemIdDefinitions;
import orders_dtos.orders.orderhash.OrderHashDTOs.OrderColorLevelHash;
import orders_dtos.orders.orderhash.OrderHashDTOs.OrderItemBctxHash;

import org.joda.time.DateTime;

public interface PlannedQtyDTOs {
    @Value
    @Builder
    @AllArgsConstructor
    @Jacksonized
    @JsonNaming(SnakeCaseStrategy.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    class ColorLevelPlannedQtyByDateUpdatesDTO {
        @NonNull AccountId accountId;
        @NonNull FactoryId factoryId;
        @NonNull OTLId otlId;
        @NonNull OPLId oplId;
        @NonNull SubjectId lineSubject;
        @NonNull OrderColorLevelHash orderItemColorHash;
        /**
         * The paired serializer and deserializer are both required so that a written date reads
         * back in the same format.
         */
        @NonNull @JsonSerialize(using = DateTimeAsEpochSerializer.class) @JsonDeserialize(using = DateTimeFromEpochDeserializer.class) DateTime plannedDate;
        String buyer;
        String style;
        String po;
        String erp;
        String productType;
        String color;
        int operatorCount;
        /**
         * These three counts are boxed and may be null, unlike operatorCount, which falls back to
         * 0.
         */
        Integer helper;
        Integer ironMan;
        Integer qi;
        double smv;
        double plannedEfficiency;
        @NonNull List<OrderItemWiseInfo> orderItemWiseInfo;
        boolean deleted;

        /**
         * Sums plannedQty over all items, e.g. items with 120 and 80 give 200. An empty list gives
         * 0, and int addition wraps on overflow.
         */
        public int getTotalPlannedQty() {
            return orderItemWiseInfo.stream().mapToInt(OrderItemWiseInfo::getPlannedQty).sum();
        }

        /**
         * Summed the same way as the planned quantity.
         */
        public int getTotalMinutesConsumed() {
            return orderItemWiseInfo.stream().mapToInt(OrderItemWiseInfo::getMinutesConsumed).sum();
        }
    }



    /**
     * Unlike the entry class, unknown fields here are not ignored, so Jackson's default makes them
     * fail reading.
     */
    @Value
    @Builder
    @AllArgsConstructor
    @Jacksonized
    @JsonNaming(SnakeCaseStrategy.class)
    class OrderItemWiseInfo {
        /**
         * May be null, and only orderItemId is required.
         */
        OrderItemBctxHash orderItemBctxHash;
        @NonNull OrderItemIdDefinitions.BaseOrderItemId orderItemId;
        String size;
        int plannedQty;
        int minutesConsumed;
    }
}
