/*
 * Checks that the order attributes DTO writes its product types as a camelCase JSON array and
 * reads back to an equal object.
 */
package valvoria.orderattributes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

import valvoria.orderattributes.OrderAttributesDTOs.OrderAttributesDTO;

class OrderAttributesDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void productTypesRoundTrip() throws Exception {
        OrderAttributesDTO attributes = OrderAttributesDTO.builder().productTypes(List.of("Shirt", "Trouser")).build();
        String json = mapper.writeValueAsString(attributes);

        // The array keeps the list's order.
        assertEquals("{\"productTypes\":[\"Shirt\",\"Trouser\"]}", json);
        assertEquals(attributes, mapper.readValue(json, OrderAttributesDTO.class));
    }
}
