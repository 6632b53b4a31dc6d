/*
 * Immutable holder for a list of product type strings that Jackson reads through its Lombok
 * builder, skipping unknown JSON properties.
 */
package valvoria.orderattributes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import java.util.List;

/**
 * Attributes attached to orders, currently the product types.
 */
public interface OrderAttributesDTOs {
    /**
     * Collection of order attributes supplied to order entries.
     */
    @Value
    @Builder
    @AllArgsConstructor
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = OrderAttributesDTO.OrderAttributesDTOBuilder.class)
    class OrderAttributesDTO {
        /**
         * Not null-checked, so it stays null when the input omits it.
         */
        List<String> productTypes;

        /**
         * Lombok fills this empty class, and the empty prefix lets Jackson call builder methods
         * named exactly like the fields.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(withPrefix = "")
        public static class OrderAttributesDTOBuilder {}
    }
}
