/*
 * Checks that the DayType and WorkingHoursType constants are written as their constant names and
 * read back from those same upper-case strings.
 */
package valvoria.shift;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.junit.jupiter.api.Test;

import valvoria.shift.ShiftDTOs.DayType;
import valvoria.shift.ShiftDTOs.WorkingHoursType;

class ShiftDTOsTest {
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void shiftEnumsAreWrittenAndReadAsTheirStrings() throws Exception {
        // A list that mixes both enum types is written in list order, each value as a plain
        // string.
        assertEquals("[\"NON_WORKING_DAY\",\"OVER_TIME\"]",
                mapper.writeValueAsString(List.of(DayType.NON_WORKING_DAY, WorkingHoursType.OVER_TIME)));
        assertEquals(DayType.HOLIDAY, mapper.readValue("\"HOLIDAY\"", DayType.class));
        assertEquals(WorkingHoursType.NOT_CONFIGURED, mapper.readValue("\"NOT_CONFIGURED\"", WorkingHoursType.class));
    }
}
