/*
 * Checks how TnA steps and stages resolve from strings: a known name gives a fixed enum constant,
 * and any other name gives a custom value that holds the text. The mapper registers the four
 * deserializers by hand. The general step and stage types fall back to custom values, while the
 * fixed-only types reject names they do not know. The test also pins which fixed steps are
 * required and which constants the named helper getters return.
 */
package valvoria.tna_template;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import valvoria.tna_template.TnaStepDTOs.CustomTnaStage;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStage;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStageDeserializer;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStepDeserializer;
import valvoria.tna_template.TnaStepDTOs.TnaStage;
import valvoria.tna_template.TnaStepDTOs.TnaStageDeserializer;
import valvoria.tna_template.TnaStepDTOs.TnaStep;
import valvoria.tna_template.TnaStepDTOs.TnaStepDeserializer;

class TnaStepDTOsTest {
    /**
     * Each deserializer is bound to its exact target type. A read as TnaStep and a read as
     * FixedTnaStep therefore go through different code, with different handling of unknown names.
     */
    private final ObjectMapper mapper = new ObjectMapper().registerModule(new SimpleModule()
            .addDeserializer(TnaStep.class, new TnaStepDeserializer())
            .addDeserializer(FixedTnaStep.class, new FixedTnaStepDeserializer())
            .addDeserializer(TnaStage.class, new TnaStageDeserializer())
            .addDeserializer(FixedTnaStage.class, new FixedTnaStageDeserializer()));

    @Test
    void stepsAndStagesAreFixedByNameOrElseCustom() {
        // Step lookup ignores case, so a full step name in lower case still finds the fixed step.
        assertEquals(FixedTnaStep.EX_FACTORY, TnaStep.fromString("ex-factory/ shipment date/ cut off/ vessel forwarding"));
        // An unknown name becomes a custom step, and custom steps are equal when their text is
        // equal.
        assertEquals(new CustomTnaStep("Lab Test"), TnaStep.fromString("Lab Test"));
        assertEquals(FixedTnaStage.PRE_PRODUCTION, TnaStage.fromString("Pre Production"));
        assertEquals(new CustomTnaStage("Sampling"), TnaStage.fromString("Sampling"));
        assertEquals(Optional.of(FixedTnaStep.FABRIC_INHOUSE), FixedTnaStep.fromStepName("Fabric Inhouse"));
        // Fabric inhouse is marked as a required step, and greige booking is not.
        assertTrue(FixedTnaStep.FABRIC_INHOUSE.isRequired());
        assertFalse(FixedTnaStep.GREIGE_BOOKING.isRequired());
        assertEquals(FixedTnaStep.PSD, FixedTnaStep.getSewingStartDateStep());
        assertEquals(FixedTnaStep.PCD, FixedTnaStep.getPlannedCuttingDateStep());
        assertEquals(FixedTnaStep.PED, FixedTnaStep.getSewingEndDateStep());
        assertEquals(FixedTnaStep.EX_FACTORY, FixedTnaStep.getExFactoryStep());
    }

    @Test
    void deserializersReadNamesAndFixedOnesRefuseUnknownNames() throws Exception {
        // A fixed step's full name gives the same constant whether it is read as TnaStep or as
        // FixedTnaStep.
        assertEquals(FixedTnaStep.PCD, mapper.readValue("\"Bulk Cutting/ PCD/ Planned Cutting Date\"", TnaStep.class));
        assertEquals(new CustomTnaStep("Lab Test"), mapper.readValue("\"Lab Test\"", TnaStep.class));
        assertEquals(FixedTnaStep.PCD, mapper.readValue("\"Bulk Cutting/ PCD/ Planned Cutting Date\"", FixedTnaStep.class));
        // Stages resolve from the upper-case constant name here, while the fixed-only stage reader
        // below also accepts lower case.
        assertEquals(FixedTnaStage.PRODUCTION, mapper.readValue("\"PRODUCTION\"", TnaStage.class));
        assertEquals(new CustomTnaStage("Sampling"), mapper.readValue("\"Sampling\"", TnaStage.class));
        assertEquals(FixedTnaStage.PRODUCTION, mapper.readValue("\"production\"", FixedTnaStage.class));

        // Unknown names make the fixed-only readers throw instead of falling back to a custom
        // value. Any Exception type is accepted, because only the message is pinned.
        Exception step = assertThrows(Exception.class, () -> mapper.readValue("\"Lab Test\"", FixedTnaStep.class));
        Exception stage = assertThrows(Exception.class, () -> mapper.readValue("\"Sampling\"", FixedTnaStage.class));
        // Both messages are pinned exactly as they are worded, including where the name and the
        // colon fall.
        assertEquals("Invalid Fixed step name: Lab Test received.", step.getMessage());
        assertEquals("Invalid Fixed stage name Sampling received:", stage.getMessage());
    }
}
