/*
 * Models each step and stage of a TNA template as a named value: either a constant from a fixed
 * enum or a free-form custom name, with strings on the JSON side. Steps and stages follow the same
 * pattern. One deserializer for each kind reads a text node and falls back to a custom wrapper
 * when no constant matches, while the fixed-only deserializer rejects unknown names. Enum lookup
 * compares display names without regard to case. Writing goes through @JsonValue on toString,
 * which emits the display name, so a custom name that matches a fixed name in any case reads back
 * as the fixed constant.
 */
package valvoria.tna_template;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

import lombok.Data;
import lombok.SneakyThrows;
import lombok.Value;

/**
 * 	Utility class containing all DTOs inner classes for {@link FixedTnaStep}
 */
public interface TnaStepDTOs {
	
	/**
	 * Reads the whole current JSON value as a tree and turns it into text, so a number node such
	 * as 5 becomes "5" and then a custom step.
	 */
	public static class TnaStepDeserializer extends JsonDeserializer<TnaStep> {

		@Override
		public TnaStep deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {

			return TnaStep.fromString(((JsonNode) p.readValueAsTree()).asText());
		}
	}

	/**
	 * Strict variant used when only known step names are acceptable; it never produces a custom
	 * step.
	 */
	public static class FixedTnaStepDeserializer extends JsonDeserializer<FixedTnaStep> {

		@Override
		@SneakyThrows
		public FixedTnaStep deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {

			String stepName = ((JsonNode) p.readValueAsTree()).asText();

			// The failure is a checked Exception that @SneakyThrows lets escape undeclared, so
			// callers see a plain Exception rather than a Jackson mapping exception. For example,
			// "order receipt" gives ORDER_RECEIPT, while a misspelt "Order Reciept" throws.
			return FixedTnaStep.fromStepName(stepName).orElseThrow(() -> new Exception("Invalid Fixed step name: " + stepName + " received."));
		}
	}
	
	/**
	 * 	A Fixed or Custom Step of a TNA template
	 *
	 */
	public interface TnaStep {
		public String getName();
		
		/**
		 * Fixed constants take priority: "fabric mrl" returns FABRIC_MRL, and "Dye Test" returns a
		 * CustomTnaStep named "Dye Test". A null name matches no constant, because
		 * equalsIgnoreCase(null) is false, so it becomes a CustomTnaStep holding null.
		 */
		public static TnaStep fromString(String name) {
			
			Optional<FixedTnaStep> fixedStep = FixedTnaStep.fromStepName(name);
			
			if(fixedStep.isPresent()) {
				return fixedStep.get();
			}
			
			return new CustomTnaStep(name);
		}
	}
	
	/**
	 * Each constant carries a display name, which is both its JSON text and its lookup key, and a
	 * flag saying whether the step is required.
	 */
	public static enum FixedTnaStep implements TnaStep {
		
		
		/**
		 * The whole display string is the key, so PCD matches only its full text "Bulk Cutting/
		 * PCD/ Planned Cutting Date", not "PCD" alone. Renaming a display name changes the written
		 * JSON and stops earlier text from matching. If two display names ever matched
		 * case-insensitively, the constant declared first would win.
		 */
		GREIGE_BOOKING("Greige Booking", false)
		, ORDER_RECEIPT("Order Receipt", true)
		, FABRIC_MRL("Fabric MRL", false)
		, INTERLINING_MRL("Interlining MRL", false)
		, TRIM_MRL("Trim MRL", false)
		, DROP_DEAD_DATE_FOR_TRIM_INDENT_RELEASE("Drop Dead Date For Trim Indent Release",false)
		, POLYBAG_AND_CARTON_BOOKING_DATE("Polybag And Carton Booking Date", false)
		, INTERLINING_COMPATIBILITY_REPORT("Interlining Compatibility Report", false)
		, THREAD_COMPATIBILITY_REPORT("Thread Compatibility Report", false)
		, GCR_REPORT("GCR Report", false)
		, NEEDLE_COMPATIBILITY_REPORT("Needle Compatibility Report", false)
		, FABRIC_RM_APPROVAL("Fabric RM Approval", false)
		, COLOUR_AND_STRIKEOFF_SUBMISSION_R1("Colour And Strikeoff Submission - R1", false)
		, COLOUR_AND_STRIKEOFF_COMMENTS_R1("Colour And Strikeoff Comments - R1", false)
		, COLOUR_AND_STRIKEOFF_SUBMISSION_R2("Colour And Strikeoff Submission - R2", false)
		, COLOUR_AND_STRIKEOFF_COMMENTS_R2("Colour And Strikeoff Comments - R2", false)
		, FIT_SUBMISSION_R1("Fit Submission - R1", false)
		, FIT_COMMENTS_R1("Fit Comments - R1",false)
		, FIT_SUBMISSION_R2("Fit Submission - R2", false)
		, FIT_COMMENTS_R2("Fit Comments - R2", false)
		, THREE_D_CAD_APPROVAL("3D Cad Approval", false)
		, FOB_SUBMISSION("FOB Submission", false)
		, FOB_APPROVAL("FOB Approval", false)
		, EMBROIDERY_SUBMISSION("Embroidery Submission", false)
		, EMBROIDERY_APPROVAL("Embroidery Approval", false)
		, WASH_SUBMISSION("Wash Submission", false)
		, WASH_APPROVAL("Wash Approval", false)
		, PRINT_SUBMISSION("Print Submission", false)
		, PRINT_APPROVAL("Print Approval", false)
		, TRIM_SUBMISSION("Trim Submission", false)
		, TRIM_APPROVAL("Trim Approval", false)
		, BULK_SHADEBAND_SUBMISSION("Bulk Shadeband Submission", false)
		, BULK_SHADEBAND_APPROVAL("Bulk Shadeband Approval", false)
		, FPT_SUBMISSION("FPT Submission", false)
		, FPT_APPROVAL("FPT Approval", false)
		, PP_SAMPLE_SUBMISSION("PP Sample Submission", false)
		, PP_SAMPLE_APPROVAL("PP Sample Approval", false)
		, GPT_SUBMISSION("GPT Submission", false)
		, GPT_APPROVAL("GPT Approval", false)
		, BULK_FABRIC_EX_MILL("Bulk Fabric Ex-Mill", false)
		, FABRIC_INHOUSE("Fabric Inhouse", true)
		, SEWING_TRIM_INHOUSE("Sewing Trim Inhouse", true)
		, PACKING_TRIM_INHOUSE("Packing Trim Inhouse", true)
		, PRODUCTION_PACKAGE_DATE("Production Package Date", false)
		, PRE_PRODUCTION_MEETING("Pre Production Meeting", false)
		, SIZE_SET_DATE("Size Set Date", false)
		//PCD = Planned Cutting Date
		, PCD("Bulk Cutting/ PCD/ Planned Cutting Date", true)
		//PSD = Production Start Date
		, PSD("PSD/ Production Start Date/ Sewing Start Date", true)
		//PED = Production End Date
		, PED("PED/ Production End Date/ Sewing End Date", true)
		, TOP_SUBMISSION("TOP Submission", false)
		, TOP_APPROVAL("TOP Approval", false)
		, FINISHING_AND_PACKING_START("Finishing And Packing Start", false)
		, FINISHING_AND_PACKING_END("Finishing and Packing End", true)
		, FINAL_INSPECTION("Final Inspection", false)
		, BUYER_AUDIT("Buyer Audit", false)
		, EX_FACTORY("Ex-factory/ Shipment Date/ Cut off/ Vessel Forwarding", true)
		//Critical Path
		, CP_MAKING("CP Making", true)
		, RISK_ANALYSIS("Risk Analysis", true)
		, MELANGE_YARN_BOOKING_AT_SUPPLIER("Melange Yarn Booking At Supplier", false)
		, TRIMS_DETAILS("Trims Details", true)
		, FAB_LAB_DIP_SUBMISSION_TO_BUYER("Fab Lab Dip Submission To Buyer",  false)
		, FAB_LAB_DIP_APPROVAL_FROM_BUYER("Fab Lab Dip Approval From Buyer", false)
		, YARN_DIP_SUBMISSION_TO_BUYER("Yarn Dip Submission To Buyer", false)
		, YARN_DIP_APPROVAL_FROM_BUYER("Yarn Dip Approval From Buyer", false)
		, AOP_STRIKE_OFF_SUBMISSION_TO_BUYER("AOP Strike Off Submission To Buyer", false)
		, AOP_STRIKE_OFF_APPROVAL_BUYER("AOP Strike Off Approval Buyer", false)
		, VAP_STRIKE_OFF_SUBMISSION_TO_BUYER("VAP Strike Off Submission To Buyer", false)
		, VAP_STRIKE_OFF_AND_GRADING_APPROVAL_BUYER("VAP Strike Off And Grading Approval Buyer", false)
		, SPECIAL_ACC_SUBMISSION("Special Acc Submission", false)
		, SPECIAL_ACC_APPROVAL("Special Acc Approval", false)
		, FABRIC_SUBMISSION_IF_ANY_TO_BUYER("Fabric Submission If Any To Buyer", false)
		, DESIGN_FABRIC_TRIAL_RUN_RFD_INHOUSE("Design Fabric Trial Run RFD In-House", false)
		, FILE_TO_PATTERN_MASTER_FOR_PATTERN_TO_CAD("File To Pattern Master For Pattern To CAD", true)
		, FABRIC_PROGRAMMING("Fabric Programming", true)
		, TRIMS_PROGRAMMING("Trims Programming", true)
		, MERCH_BUDGET("Merch Budget", true)
		, FIT_SAMPLE_SUBMISSION("Fit Sample Submission", true)
		, FIT_SAMPLE_APPROVAL("Fit Sample Approval", true)
		, RED_SEAL_SAMPLE_SUBMISSION("Red Seal Sample Submission", true)
		, RED_SEAL_SAMPLE_APPROVAL("Red Seal Sample Approval", true)
		, RATE_APPROVAL_YARN_FABRIC("Rate Approval Yarn Fabric", true)
		, YARN_PO("Yarn PO", true)
		, FABRIC_PO("Fabric PO", false)
		, YARN_INHOUSE("Yarn In-House", true)
		, PURCHASE_FABRIC_INHOUSE("Purchase Fabric In-House", false)
		, YARN_DYEING_SENT("Yarn Dyeing Sent", false)
		, DYED_YARN_INWARD("Dyed Yarn Inward", false)
		, KNITTING_START("Knitting Start", true)
		, GREIGE_DELIVERY_TO_DYEING_OR_WASHING("Greige Delivery To Dyeing Or Washing", true)
		, SOLID_FABRIC_INWARD("Solid Fabric Inward", false)
		, YARN_DYED_FABRIC_INWARD("Yarn Dyed Fabric Inward", false)
		, SOLID_FABRIC_SENT_TO_AOP_SUPPLIER("Solid Fabric Sent To AOP Supplier", false)
		, AOP_FABRIC_INWARD("AOP Fabric Inward", false)
		, FABRIC_READY_FOR_CUTTING("Fabric Ready For Cutting", true)
		, RATE_APPROVAL_TRIMS("Rate Approval Trims", true)
		, SEWING_TRIMS_SUBMISSION("Sewing Trims Submission", true)
		, SEWING_TRIMS_APPROVAL("Sewing Trims Approval", true)
		, ACC_PO("Acc PO", true)
		, ACC_INWARD("Acc Inward", true)
		, SPECIAL_ACC_PO("Special Acc PO", false)
		, SPECIAL_ACC_INWARD("Special Acc Inward", false)
		, CARTOON_BOX_POLYBAG_MEASUREMENT_GIVEN_TO_PURCHASE("Cartoon Box, Poly Bag Measurement Given To Purchase", true)
		, PACKING_TRIMS_SUBMISSION("Packing Trims Submission", true)
		, PACKING_TRIMS_APPROVAL("Packing Trims Approval", true)
		, PP_GREEN_SEAL_SAMPLE_SUBMISSION("PP/ Green Seal Sample Submission", true)
		, PP_GREEN_SEAL_SAMPLE_APPROVAL("PP/ Green Seal Sample Approval", true)
		, ALL_SIZE_PATTERN("All Size Pattern", true)
		, WORK_ORDER_FILE("Work Order File", true)
		, CUTTING_TO_PACKING("Cutting To Packing", true)
		, CUTTING_START("Cutting Start", true)
		, CUTTING_END("Cutting End", true)
		, PRINTING_START("Printing Start", false)
		, PRINTING_END("Printing End", false)
		, EMBROIDERY_START("Embroidery Start", false)
		, EMBROIDERY_END("Embroidery End", false)
		, READY_FOR_SEWING("Ready For Sewing",  true)
		, QA_CLEARANCE("QA Clearance",  true)
		, FILE_RETURN_TO_MERCH_DEPT("File Return To Merch Dept", true)
		;

		/**
		 * Compared case-insensitively by fromStepName and returned by toString, getName and
		 * getStepName alike.
		 */
		private final String stepName;
		/**
		 * 	If set true, it signifies that this step is a required step
		 */
		private final boolean required;
		
		/**
		 * Overriding toString makes Jackson write the display name, for example "Yarn PO", while
		 * Enum.name() still returns the identifier YARN_PO.
		 */
		@JsonValue
		@Override
		public String toString() {
			return this.stepName;
		}
		
		FixedTnaStep(String stepName, boolean required) {
			this.stepName = stepName;
			this.required = required;
		}
		
		public String getStepName() {
			return this.stepName;
		}
		
		/**
		 * Scans every constant in declaration order and returns an empty Optional when nothing
		 * matches, including when stepName is null.
		 */
		public static Optional<FixedTnaStep> fromStepName(String stepName) {
			return Arrays.stream(FixedTnaStep.values())
							.filter(fixedStep -> fixedStep.getStepName().equalsIgnoreCase(stepName))
							.findFirst();
		}
		
		@Override
		public String getName() {
			return this.stepName;
		}

		/**
		 * These accessors tie the sewing start, planned cutting, ex-factory and sewing end roles
		 * to specific constants, so callers need not hard-code those constants themselves.
		 */
		public static FixedTnaStep getSewingStartDateStep() {
			
			return FixedTnaStep.PSD;
		}
		
		public static FixedTnaStep getPlannedCuttingDateStep() {
			return FixedTnaStep.PCD;
		}
		
		public static FixedTnaStep getExFactoryStep() {
			return FixedTnaStep.EX_FACTORY;
		}
		
		public static FixedTnaStep getSewingEndDateStep() {
			
			return FixedTnaStep.PED;
		}
		
		/**
		 * Fixed per constant at declaration; ORDER_RECEIPT and FABRIC_INHOUSE are true, and
		 * GREIGE_BOOKING is false.
		 */
		public boolean isRequired() {
			return this.required;
		}
	}
	
	@Value
	public static class CustomTnaStep implements TnaStep {
		
		private final String name;
		
		/**
		 * Lets Jackson build the step directly from its name when CustomTnaStep itself is the
		 * target type, without going through fromString.
		 */
		@JsonCreator
		public CustomTnaStep(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return this.name;
		}

		/**
		 * Emits only the name, so a custom step is written as a bare JSON string, just like a
		 * fixed one.
		 */
		@JsonValue
		@Override
		public String toString() {
			return this.name;
		}
	}

	/**
	 * Mirrors TnaStepDeserializer for stages: a known stage name gives the constant, and anything
	 * else gives a CustomTnaStage.
	 */
	public static class TnaStageDeserializer extends JsonDeserializer<TnaStage> {

		@Override
		public TnaStage deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {

			String stageName = ((JsonNode) p.readValueAsTree()).asText();
			
			return TnaStage.fromString(stageName);
		}
	}
	
	public static class FixedTnaStageDeserializer extends JsonDeserializer<FixedTnaStage> {

		@Override
		@SneakyThrows
		public FixedTnaStage deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {

			String stageName = ((JsonNode) p.readValueAsTree()).asText();
			
			return FixedTnaStage.fromStageName(stageName)
									.orElseThrow(() -> new Exception(String.format("Invalid Fixed stage name %s received:", stageName)));
		}
	}
	
	public interface TnaStage {
		public String getName();
		
		/**
		 * Fixed stages take priority, so "Production" returns PRODUCTION and "Sampling" returns a
		 * CustomTnaStage. A null name yields a custom stage holding null.
		 */
		public static TnaStage fromString(String stageName) {
			
			Optional<FixedTnaStage> fixedStage = FixedTnaStage.fromStageName(stageName);
			
			if(fixedStage.isPresent()) {
				return fixedStage.get();
			}
			
			return new CustomTnaStage(stageName);
		}
	}

	/**
	 * Stage display names are upper-case, but matching ignores case, so any casing of the text
	 * maps to the same constant.
	 */
	public static enum FixedTnaStage implements TnaStage {
		
		ORDER_BOOKING("ORDER BOOKING")
		, ORDER_CONFIRMATION("ORDER CONFIRMATION")
		, PRE_PRODUCTION("PRE PRODUCTION")
		, PRODUCTION("PRODUCTION")
		, POST_PRODUCTION("POST PRODUCTION")
		;
		
		/**
		 * Serves both as the JSON text and as the lookup key for fromStageName.
		 */
		private final String stage;

		FixedTnaStage(String stage) {
			this.stage = stage;
		}

		@JsonValue
		@Override
		public String toString() {
			return this.stage;
		}
		
		@Override
		public String getName() {
			return this.stage;
		}
		
		/**
		 * Scans every constant in declaration order and returns an empty Optional when none equals
		 * the name ignoring case.
		 */
		public static Optional<FixedTnaStage> fromStageName(String stageName){
			return Arrays.stream(FixedTnaStage.values())
							.filter(stage -> stage.getName().equalsIgnoreCase(stageName))
							.findFirst();
		}
	}
	
	@Data
	public static final class CustomTnaStage implements TnaStage {
		private final String name;
		
		@JsonCreator
		public CustomTnaStage(String name) {
			this.name = name;
		}

		/**
		 * Writes the stage as a bare string, so fixed and custom stages look identical in JSON.
		 */
		@JsonValue
		@Override
		public String toString() {
			return name;
		}

		@Override
		public String getName() {
			return name;
		}
	}
}
