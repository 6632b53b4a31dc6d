/*
 * Checks the JSON of the TnA order template DTOs. A response maps OTL IDs to per-order template
 * info, which carries definition and completion states and a list of steps. Each step holds either
 * a fixed step constant or a custom named step. The test reads the step list through the tree to
 * confirm that both kinds serialize to a plain name string, and that the whole response reads back
 * equal, which needs each step rebuilt from that string. A request DTO and an update DTO pin their
 * key casing.
 */
package valvoria.tna_order_template;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;

import orders_dtos.orders.iddefinitions.OTLIdDefinitions.OTLId;
import orders_dtos.orders.iddefinitions.OTLIdDefinitions.UserOTLId;
import valvoria.AccountDTOs.AccountId;
import valvoria.tna_order_template.TOTProgressDTOs.TotCompletionState;
import valvoria.tna_order_template.TOTProgressDTOs.TotDefinitionState;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.AccountIdAndOTLIdsReqDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TOTStepInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateAndStepWiseInfoDTO;
import valvoria.tna_order_template.TnaOrderTemplateInfoDTOs.TnaOrderTemplateInfoByOTLIdResponseDTO;
import valvoria.tna_order_template.TnaOrderTemplateUpdateDTOs.TOTAction;
import valvoria.tna_order_template.TnaOrderTemplateUpdateDTOs.TnaOrderTemplateUpdateDTO;
import valvoria.tna_template.TnaStepDTOs.CustomTnaStep;
import valvoria.tna_template.TnaStepDTOs.FixedTnaStep;

class TnaOrderTemplateDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void templateInfoByOtlIdRoundTripsFixedAndCustomSteps() throws Exception {
        // The fixed step sets critical and a target date, while the custom step sets only a
        // completion date. The round trip therefore also covers fields left unset.
        TOTStepInfoDTO fixedStep = TOTStepInfoDTO.builder()
                .order(1).tnaStep(FixedTnaStep.PSD).critical(true).targetDate(new DateTime(1700000000000L)).build();
        TOTStepInfoDTO customStep = TOTStepInfoDTO.builder()
                .order(2).tnaStep(new CustomTnaStep("Lab Test")).completionDate(new DateTime(1700086400000L)).build();
        TnaOrderTemplateAndStepWiseInfoDTO info = TnaOrderTemplateAndStepWiseInfoDTO.builder()
                .accountId(new AccountId("A1")).otlId(new OTLId("OTL-1")).userOTLId(new UserOTLId("PO-77"))
                .productTypes(List.of("Shirt")).maxDeliveryDate(new DateTime(1700500000000L))
                .definitionState(TotDefinitionState.TOT_DEFINED).completionState(TotCompletionState.TOT_IN_PROGRESS)
                .totStepsInfo(List.of(fixedStep, customStep)).updatedAt(new DateTime(1700000000000L)).build();
        // A Map.of with one entry is used, so key order does not matter when the JSON is compared.
        TnaOrderTemplateInfoByOTLIdResponseDTO response = TnaOrderTemplateInfoByOTLIdResponseDTO.builder()
                .totInfoByOtlId(Map.of(new OTLId("OTL-1"), info)).build();
        String json = mapper.writeValueAsString(response);
        // The outer key is snake_case and the map is keyed by bare OTL ID strings, but the nested
        // info keeps camelCase keys such as totStepsInfo.
        JsonNode steps = mapper.readTree(json).get("tot_info_by_otl_id").get("OTL-1").get("totStepsInfo");
        AccountIdAndOTLIdsReqDTO request = AccountIdAndOTLIdsReqDTO.builder()
                .accountId(new AccountId("A1")).otlIds(List.of(new OTLId("OTL-1"), new OTLId("OTL-2"))).build();

        // A fixed step is written as its full step name, not as its constant name PSD.
        assertEquals("PSD/ Production Start Date/ Sewing Start Date", steps.get(0).get("tnaStep").asText());
        // A custom step is written as the text it was built with.
        assertEquals("Lab Test", steps.get(1).get("tnaStep").asText());
        assertEquals(response, mapper.readValue(json, TnaOrderTemplateInfoByOTLIdResponseDTO.class));
        // The request uses camelCase keys and lists OTL IDs as bare strings in the given order.
        assertEquals("{\"accountId\":\"A1\",\"otlIds\":[\"OTL-1\",\"OTL-2\"]}", mapper.writeValueAsString(request));
        assertEquals(request, mapper.readValue(mapper.writeValueAsString(request), AccountIdAndOTLIdsReqDTO.class));
    }

    @Test
    void templateUpdateIsSnakeCaseWithItsAction() throws Exception {
        TnaOrderTemplateUpdateDTO update = TnaOrderTemplateUpdateDTO.builder()
                .accountId(new AccountId("A1")).otlId(new OTLId("OTL-1")).action(TOTAction.DELETE)
                .updatedAt(new DateTime(1700000000000L)).build();
        String json = mapper.writeValueAsString(update);

        // The update uses snake_case keys, writes the action by constant name and writes
        // updated_at as epoch milliseconds.
        assertEquals("{\"account_id\":\"A1\",\"otl_id\":\"OTL-1\",\"action\":\"DELETE\",\"updated_at\":1700000000000}", json);
        assertEquals(update, mapper.readValue(json, TnaOrderTemplateUpdateDTO.class));
    }
}
