/*
 * Pins the wire format of the account DTOs and the views they derive. An account nests clusters,
 * and each cluster nests factories. The tests check that the JSON uses snake_case keys and a zone
 * ID string, and that reading it back gives an equal object. They also check that the helper
 * methods flatten the clusters into one factory list and project factory IDs from it. A
 * working-days map keyed by DateTime is checked through the tree model, because its keys become
 * epoch-millisecond strings.
 */
package valvoria.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

import valvoria.AccountDTOs.AccountId;
import valvoria.AccountDTOs.FactoryId;
import valvoria.accounts.AccountsDTOs.AccountDTO;
import valvoria.accounts.AccountsDTOs.AccountInfoDTO;
import valvoria.accounts.AccountsDTOs.ClusterDTO;
import valvoria.accounts.AccountsDTOs.FactoryAndDepartmentsDTO;
import valvoria.accounts.AccountsDTOs.FactoryDTO;
import valvoria.accounts.AccountsDTOs.FactoryWorkingDaysInfoDTO;
import valvoria.shift.ShiftDTOs.DayType;

class AccountsDTOsTest {
    /**
     * No modules are registered, so the time zone and DateTime handling shown here depend on the
     * DTO classes alone.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void accountIsSnakeCaseWithZoneIdAndFlattensItsFactories() throws Exception {
        FactoryDTO dhaka = FactoryDTO.builder().factoryId(new FactoryId("F1")).city("Dhaka").country("BD").build();
        FactoryDTO chennai = FactoryDTO.builder().factoryId(new FactoryId("F2")).city("Chennai").country("IN").build();
        AccountDTO account = AccountDTO.builder()
                .accountId(new AccountId("A1")).accountName("Acme").timeZone(DateTimeZone.forID("Asia/Dhaka"))
                .clusters(List.of(ClusterDTO.builder().name("South").factories(List.of(dhaka, chennai)).build()))
                .build();
        String json = mapper.writeValueAsString(account);
        AccountDTO read = mapper.readValue(json, AccountDTO.class);

        // The time zone is written as its ID string, wrapped IDs are written as bare strings, and
        // keys follow field order.
        assertEquals("{\"account_id\":\"A1\",\"account_name\":\"Acme\",\"time_zone\":\"Asia/Dhaka\",\"clusters\":"
                + "[{\"name\":\"South\",\"factories\":[{\"factory_id\":\"F1\",\"city\":\"Dhaka\",\"country\":\"BD\"},"
                + "{\"factory_id\":\"F2\",\"city\":\"Chennai\",\"country\":\"IN\"}]}]}", json);
        assertEquals(account, read);
        // Flattening keeps the order that factories have inside the clusters, so F1 comes before
        // F2. factoryIds then follows the same order.
        assertEquals(List.of(dhaka, chennai), read.flattenedFactories());
        assertEquals(List.of(new FactoryId("F1"), new FactoryId("F2")), read.factoryIds());
        // The account holds two factories in total, so it is not a single-factory account.
        assertFalse(read.isSingleFactoryAccount());
        // location joins country and city with a slash, country first.
        assertEquals("BD/Dhaka", dhaka.location());
    }

    @Test
    void factoryDepartmentsAndAccountInfoRoundTrip() throws Exception {
        FactoryAndDepartmentsDTO departments = FactoryAndDepartmentsDTO.builder()
                .accountId(new AccountId("A1")).factoryId(new FactoryId("F1")).departments(List.of("Sewing")).build();
        AccountInfoDTO info = AccountInfoDTO.builder()
                .accountId(new AccountId("A1")).accountName("Acme").timeZone(DateTimeZone.UTC)
                .factoryWorkingDaysInfoDTOS(List.of(FactoryWorkingDaysInfoDTO.builder()
                        .factoryId(new FactoryId("F1")).dateTimeToDayTypeMap(Map.of()).build()))
                .build();

        // The department DTO also uses snake_case for its ID keys, while departments stays a plain
        // string array.
        assertEquals("{\"account_id\":\"A1\",\"factory_id\":\"F1\",\"departments\":[\"Sewing\"]}",
                mapper.writeValueAsString(departments));
        assertEquals(departments, mapper.readValue(mapper.writeValueAsString(departments), FactoryAndDepartmentsDTO.class));
        // This round trip covers an empty working-days map and the UTC zone, alongside the named
        // zone in the first test.
        assertEquals(info, mapper.readValue(mapper.writeValueAsString(info), AccountInfoDTO.class));
        // The only F1 in this object sits in its working-days entries, so factoryIds here is
        // derived from that list.
        assertEquals(List.of(new FactoryId("F1")), info.factoryIds());
    }

    @Test
    void workingDaysMapKeysAreEpochMillis() throws Exception {
        FactoryWorkingDaysInfoDTO workingDays = FactoryWorkingDaysInfoDTO.builder()
                .factoryId(new FactoryId("F1"))
                .dateTimeToDayTypeMap(Map.of(new DateTime(1700000000000L), DayType.HOLIDAY,
                        new DateTime(1700086400000L), DayType.WORKING_DAY))
                .build();
        String json = mapper.writeValueAsString(workingDays);
        // Map.of gives no iteration order, so the JSON key order is not fixed. Entries are
        // therefore looked up by key through the tree instead of comparing whole strings. The
        // field name itself stays camelCase, unlike the snake_case account DTOs.
        JsonNode days = mapper.readTree(json).get("dateTimeToDayTypeMap");

        // Each DateTime key is written as its epoch milliseconds in string form, and each day type
        // is written by constant name.
        assertEquals("HOLIDAY", days.get("1700000000000").asText());
        assertEquals("WORKING_DAY", days.get("1700086400000").asText());
        assertEquals(workingDays, mapper.readValue(json, FactoryWorkingDaysInfoDTO.class));
    }
}
