/*
 * Checks the per-order-item factory planned quantity update on three points. Its JSON is camelCase
 * with wrapped IDs as bare strings, it reads back equal, and reading fails when an ID is missing.
 */
package valvoria.orderitemplannedqty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import orders_dtos.orders.iddefinitions.OPLIdDefinitions.OPLId;
import orders_dtos.orders.iddefinitions.OrderItemIdDefinitions.BaseOrderItemId;
import valvoria.AccountDTOs.AccountId;
import valvoria.AccountDTOs.FactoryId;
import valvoria.orderitemplannedqty.PlannedQtyUpdateDTOs.OrderItemFactoryPlannedQtyUpdateDTO;

class PlannedQtyUpdateDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void plannedQtyUpdateRoundTripsAndNeedsItsIds() throws Exception {
        OrderItemFactoryPlannedQtyUpdateDTO update = OrderItemFactoryPlannedQtyUpdateDTO.builder()
                .accountId(new AccountId("A1")).factoryId(new FactoryId("F1"))
                .oplId(new OPLId("OPL-1")).orderItemId(new BaseOrderItemId("OI-1")).plannedQty(40).build();
        String json = mapper.writeValueAsString(update);

        // Keys are camelCase here, unlike the snake_case color-level DTOs, and plannedQty is
        // written as a JSON number.
        assertEquals("{\"accountId\":\"A1\",\"factoryId\":\"F1\",\"oplId\":\"OPL-1\",\"orderItemId\":\"OI-1\",\"plannedQty\":40}", json);
        assertEquals(update, mapper.readValue(json, OrderItemFactoryPlannedQtyUpdateDTO.class));
        // The same body without orderItemId must fail to read, so that ID is required rather than
        // left null.
        assertThrows(JsonMappingException.class, () -> mapper.readValue(
                "{\"accountId\":\"A1\",\"factoryId\":\"F1\",\"oplId\":\"OPL-1\",\"plannedQty\":40}",
                OrderItemFactoryPlannedQtyUpdateDTO.class));
    }
}
