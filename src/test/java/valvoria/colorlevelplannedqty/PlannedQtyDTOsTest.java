/*
 * Checks a color-level planned quantity update, keyed by account, factory, order IDs, line
 * subject, color hash and date, against three points. It must be written with snake_case keys,
 * read back to an equal object, and total its per-item quantities and minutes.
 */
package valvoria.colorlevelplannedqty;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import orders_dtos.orders.iddefinitions.OPLIdDefinitions.OPLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OrderItemIdDefinitions.BaseOrderItemId;
import orders_dtos.orders.orderhash.OrderHashDTOs.OrderColorLevelHash;
import orders_dtos.orders.orderhash.OrderHashDTOs.OrderItemBctxHash;
import valvoria.AccountDTOs.AccountId;
import valvoria.AccountDTOs.FactoryId;
import valvoria.colorlevelplannedqty.PlannedQtyDTOs.ColorLevelPlannedQtyByDateUpdatesDTO;
import valvoria.colorlevelplannedqty.PlannedQtyDTOs.OrderItemWiseInfo;
import valvoria.org_hierarchy.OrgHierarchyDTOs.SubjectId;

class PlannedQtyDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void colorLevelPlannedQtyIsSnakeCaseAndSumsItsOrderItems() throws Exception {
        // The second order item leaves out its bctx hash, so the round trip also covers an item
        // with no hash.
        ColorLevelPlannedQtyByDateUpdatesDTO update = ColorLevelPlannedQtyByDateUpdatesDTO.builder()
                .accountId(new AccountId("A1")).factoryId(new FactoryId("F1"))
                .otlId(new OTLId("OTL-1")).oplId(new OPLId("OPL-1")).lineSubject(new SubjectId("LINE-3"))
                .orderItemColorHash(new OrderColorLevelHash("c0ffee")).plannedDate(new DateTime(1700000000000L))
                .color("Navy").operatorCount(20).helper(2).smv(12.5).plannedEfficiency(0.6)
                .orderItemWiseInfo(List.of(
                        OrderItemWiseInfo.builder().orderItemBctxHash(new OrderItemBctxHash("bc-1"))
                                .orderItemId(new BaseOrderItemId("OI-1")).size("M").plannedQty(100).minutesConsumed(1250).build(),
                        OrderItemWiseInfo.builder()
                                .orderItemId(new BaseOrderItemId("OI-2")).size("L").plannedQty(50).minutesConsumed(625).build()))
                .build();
        String json = mapper.writeValueAsString(update);
        JsonNode node = mapper.readTree(json);

        // Wrapped IDs such as the line subject are written as bare strings, and the planned
        // DateTime is written as epoch milliseconds.
        assertEquals("LINE-3", node.get("line_subject").asText());
        assertEquals(1700000000000L, node.get("planned_date").asLong());
        // The nested item list uses snake_case keys as well, and it keeps list order, so index 0
        // is the item that has the hash.
        assertEquals("bc-1", node.get("order_item_wise_info").get(0).get("order_item_bctx_hash").asText());
        assertEquals(update, mapper.readValue(json, ColorLevelPlannedQtyByDateUpdatesDTO.class));
        // The totals are 100 + 50 = 150 pieces and 1250 + 625 = 1875 minutes. The minutes also
        // equal 150 pieces times the 12.5 smv.
        assertEquals(150, update.getTotalPlannedQty());
        assertEquals(1875, update.getTotalMinutesConsumed());
    }
}
