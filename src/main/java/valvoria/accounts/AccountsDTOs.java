/*
 * Immutable Jackson-mapped carriers for account data: an account holds clusters, and each cluster
 * holds factories; a second shape pairs an account with per-factory maps from dates to day types.
 * Lombok generates getters, builders, equality and null checks, and Jackson builds each class
 * through its builder rather than a constructor. Most classes use snake_case JSON names, but the
 * two info classes keep their Java property names. Null fields are left out on write, and date map
 * keys travel as epoch-millisecond strings through the key serializer pair below.
 */
package valvoria.accounts;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

import valvoria.AccountDTOs;
import valvoria.shift.ShiftDTOs;
import valvoria.utils.serializationutils.DateTimeZoneSerializationUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public interface AccountsDTOs {

    @Value
    @EqualsAndHashCode
    @Builder
    @JsonDeserialize(builder = AccountDTO.AccountDTOBuilder.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    class AccountDTO {
        @NonNull
        AccountDTOs.AccountId accountId;
        @NonNull
        String accountName;
        /**
         * The zone is written and read as a string by the shared utility pair, which holds the
         * conversion rules.
         */
        @JsonSerialize(using = DateTimeZoneSerializationUtils.DateTimeZoneAsStringSerializer.class)
        @JsonDeserialize(using = DateTimeZoneSerializationUtils.DateTimeZoneFromStringDeserializer.class)
        @NonNull
        DateTimeZone timeZone;
        @NonNull
        List<ClusterDTO> clusters;

        /**
         * Concatenates each cluster's factories in cluster order and keeps duplicates. For
         * clusters A{f1,f2} and B{f3}, this gives [f1,f2,f3]; with no clusters, it gives an empty
         * list.
         */
        public List<FactoryDTO> flattenedFactories() {
            return clusters.stream()
                           .flatMap(dto -> dto.getFactories()
                                              .stream())
                           .collect(Collectors.toList());
        }

        @JsonIgnore
        public boolean isSingleFactoryAccount(){
            return flattenedFactories().size() == 1;
        }

        /**
         * Returns ids in the same order as flattenedFactories, one per factory, with duplicates
         * kept.
         */
        public List<AccountDTOs.FactoryId> factoryIds() {
            return clusters.stream()
                           .flatMap(dto -> dto.getFactories()
                                              .stream()
                                              .map(FactoryDTO::getFactoryId))
                           .collect(Collectors.toList());
        }

        /**
         * Jackson fills this Lombok builder, whose setters carry the bare field names (hence the
         * empty prefix). The builder repeats the snake_case strategy so that JSON keys match those
         * setters.
         */
        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class AccountDTOBuilder {
            //to help jackson
        }
    }

    @Builder
    @Value
    @EqualsAndHashCode
    @JsonDeserialize(builder = ClusterDTO.ClusterDTOBuilder.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    class ClusterDTO {
        @NonNull
        String name;
        @NonNull
        List<FactoryDTO> factories;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class ClusterDTOBuilder {
            //to help jackson
        }
    }

    @Builder
    @Value
    @EqualsAndHashCode
    @JsonDeserialize(builder = FactoryDTO.FactoryDTOBuilder.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    class FactoryDTO {
        @NonNull
        AccountDTOs.FactoryId factoryId;
        @NonNull
        String city;
        @NonNull
        String country;

        /**
         * Country comes first, for example country "FR" and city "Lyon" give "FR/Lyon".
         */
        public String location() {return country + "/" + city;}

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class FactoryDTOBuilder {
            //to help jackson
        }
    }

    /**
     * No field is required here, so any of them may be null and is then omitted on write. Unknown
     * JSON properties are ignored on both the class and its builder, since Jackson reads into the
     * builder.
     */
    @Value
    @Builder
    @EqualsAndHashCode
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonDeserialize(builder = FactoryAndDepartmentsDTO.FactoryAndDepartmentsDTOBuilder.class)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    class FactoryAndDepartmentsDTO {
        AccountDTOs.AccountId accountId;
        AccountDTOs.FactoryId factoryId;
        List<String> departments;

        @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class FactoryAndDepartmentsDTOBuilder {
            //to help jackson
        }
    }

    /**
     * With no naming strategy, properties keep their Java names instead of snake_case, unlike
     * AccountDTO.
     */
    @Value
    @Builder
    @EqualsAndHashCode
    @JsonDeserialize(builder = AccountInfoDTO.AccountInfoDTOBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class AccountInfoDTO {
        @NonNull
        AccountDTOs.AccountId accountId;
        @NonNull
        String accountName;
        @JsonDeserialize(using = DateTimeZoneSerializationUtils.DateTimeZoneFromStringDeserializer.class)
        @JsonSerialize(using = DateTimeZoneSerializationUtils.DateTimeZoneAsStringSerializer.class)
        @NonNull
        DateTimeZone timeZone;
        @NonNull
        List<FactoryWorkingDaysInfoDTO> factoryWorkingDaysInfoDTOS;

        /**
         * Returns one id per working-days entry, in list order.
         */
        public List<AccountDTOs.FactoryId> factoryIds() {
            return factoryWorkingDaysInfoDTOS.stream()
                                             .map(FactoryWorkingDaysInfoDTO::getFactoryId)
                                             .collect(Collectors.toList());
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class AccountInfoDTOBuilder {
            //to help jackson
        }
    }

    /**
     * Long.parseLong throws NumberFormatException on a non-numeric key. new DateTime(long) places
     * the instant in the JVM default zone, so the instant survives a round trip but the original
     * zone does not, and Joda DateTime equality also compares zones.
     */
    class DateTimeKeyDeserializer extends KeyDeserializer {

        // map keys are epoch milliseconds
        @Override
        public DateTime deserializeKey(final String key, final DeserializationContext context) {
            return new DateTime(Long.parseLong(key));
        }
    }

    class DateTimeKeySerializer extends JsonSerializer<DateTime> {

        // map keys are epoch milliseconds
        @Override
        public void serialize(final DateTime key, final JsonGenerator generator, final SerializerProvider provider) throws IOException {
            // Only the instant is written; a key holding 0 millis becomes the field name "0"
            // whatever its zone.
            generator.writeFieldName(String.valueOf(key.getMillis()));
        }
    }

    @Value
    @Builder
    @EqualsAndHashCode
    @JsonDeserialize(builder = FactoryWorkingDaysInfoDTO.FactoryWorkingDaysInfoDTOBuilder.class)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    class FactoryWorkingDaysInfoDTO {
        @NonNull
        AccountDTOs.FactoryId factoryId;
        /**
         * These two classes convert the map keys, which JSON requires to be strings; the values
         * are handled by Jackson's default handling for DayType.
         */
        @JsonSerialize(keyUsing = DateTimeKeySerializer.class)
        @JsonDeserialize(keyUsing = DateTimeKeyDeserializer.class)
        @NonNull
        Map<DateTime, ShiftDTOs.DayType> dateTimeToDayTypeMap;

        @JsonIgnoreProperties(ignoreUnknown = true)
        @JsonPOJOBuilder(buildMethodName = "build", withPrefix = "")
        public static class FactoryWorkingDaysInfoDTOBuilder {
            //to help jackson
        }
    }
}
