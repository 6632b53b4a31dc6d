/*
 * Covers the order TnA DTOs: the order info record, the listing action, the brief unplanned order,
 * and the bucket and status enums. Records are checked by writing them to JSON, inspecting keys or
 * the exact text, and reading them back to an equal object. The enum tests pin how each lookup
 * treats case and display names. They also show that one status is written and read under a string
 * different from its constant name.
 */
package valvoria.tna_order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.UserOTLId;
import valvoria.AccountDTOs.FactoryId;
import valvoria.tna_order.OrderTnaDTOs.BriefUnplannedOrderDetails;
import valvoria.tna_order.OrderTnaDTOs.OrderListingAction;
import valvoria.tna_order.OrderTnaDTOs.OrderListingActionInfo;
import valvoria.tna_order.OrderTnaDTOs.OrderTnaBucket;
import valvoria.tna_order.OrderTnaDTOs.OrderTnaStatus;
import valvoria.tna_order.OrderTnaDTOs.TnaOrderInfoDTO;

class OrderTnaDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void tnaOrderInfoHasNullableOrderDateAndRequiredCreatedAt() throws Exception {
        TnaOrderInfoDTO info = TnaOrderInfoDTO.builder()
                .orderId(new OTLId("OTL-1")).orderIdName(new UserOTLId("PO-77")).buyer("Buyer").po("PO-77")
                .productTypes(List.of("Shirt")).allocatedFactoryIds(List.of(new FactoryId("F1"))).orderQty(1000)
                .orderCreatedAt(new DateTime(1700000000000L)).build();
        // toBuilder copies info and sets only orderDate, so the two objects differ in that one
        // field, and both shapes get round-tripped.
        TnaOrderInfoDTO dated = info.toBuilder().orderDate(new DateTime(1690000000000L)).build();
        String json = mapper.writeValueAsString(info);
        JsonNode node = mapper.readTree(json);

        assertEquals("OTL-1", node.get("orderId").asText());
        // An unset orderDate is written as an explicit JSON null rather than being left out.
        assertTrue(node.get("orderDate").isNull());
        // orderCreatedAt is written as epoch milliseconds.
        assertEquals(1700000000000L, node.get("orderCreatedAt").asLong());
        assertEquals(info, mapper.readValue(json, TnaOrderInfoDTO.class));
        assertEquals(dated, mapper.readValue(mapper.writeValueAsString(dated), TnaOrderInfoDTO.class));
        // A body that carries only orderId fails to read. Required fields are enforced on read,
        // unlike the nullable orderDate.
        assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"orderId\":\"OTL-1\"}", TnaOrderInfoDTO.class));
    }

    @Test
    void listingActionAndUnplannedOrderRoundTrip() throws Exception {
        OrderListingActionInfo action = OrderListingActionInfo.builder()
                .action(OrderListingAction.TNA_BOARD).displayString("TnA Board").completionStatus(true).build();
        BriefUnplannedOrderDetails details = BriefUnplannedOrderDetails.builder()
                .orderId(new OTLId("OTL-1")).orderIdName(new UserOTLId("PO-77")).style("S-9")
                .productTypes(List.of("Shirt")).minDeliveryDate(1700000000000L).build();

        // The action is written by constant name, and keys stay camelCase in field order.
        assertEquals("{\"action\":\"TNA_BOARD\",\"displayString\":\"TnA Board\",\"completionStatus\":true}",
                mapper.writeValueAsString(action));
        assertEquals(action, mapper.readValue(mapper.writeValueAsString(action), OrderListingActionInfo.class));
        // minDeliveryDate is a plain long here, not a DateTime, so it round-trips as a bare
        // number.
        assertEquals(details, mapper.readValue(mapper.writeValueAsString(details), BriefUnplannedOrderDetails.class));
    }

    @Test
    void bucketAndStatusLookUps() throws Exception {
        // The bucket lookup matches the exact constant name only, so the lower-case form throws
        // IllegalArgumentException.
        assertEquals(OrderTnaBucket.TNA_PENDING, OrderTnaBucket.getOrderTnaBucket("TNA_PENDING"));
        assertThrows(IllegalArgumentException.class, () -> OrderTnaBucket.getOrderTnaBucket("tna_pending"));
        // fromString finds DEFINED_TNA from the lower-case form of its wire string, which differs
        // from its constant name.
        assertEquals(OrderTnaStatus.DEFINED_TNA, OrderTnaStatus.fromString("assigned_tna_not_started"));
        // Display names such as In Progress are separate labels, with their own lookup.
        assertEquals(OrderTnaStatus.ASSIGNED_TNA_IN_PROGRESS, OrderTnaStatus.fromDisplayName("In Progress"));
        assertEquals(OrderTnaStatus.UNASSIGNED_TNA, OrderTnaStatus.getDefaultOrderTnaStatus());
        // JSON uses ASSIGNED_TNA_NOT_STARTED for DEFINED_TNA in both directions, so renaming the
        // constant leaves the wire format unchanged.
        assertEquals("\"ASSIGNED_TNA_NOT_STARTED\"", mapper.writeValueAsString(OrderTnaStatus.DEFINED_TNA));
        assertEquals(OrderTnaStatus.DEFINED_TNA, mapper.readValue("\"ASSIGNED_TNA_NOT_STARTED\"", OrderTnaStatus.class));
    }
}
