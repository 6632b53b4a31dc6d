/*
 * Jackson converters that write a Joda DateTimeZone as its ID string and look the zone up again
 * from that string when reading.
 */
package valvoria.utils.serializationutils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTimeZone;

public interface DateTimeZoneSerializationUtils
{
    class DateTimeZoneAsStringSerializer extends JsonSerializer<DateTimeZone>
    {
        @Override
        public void serialize(DateTimeZone dateTimeZone, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException
        {
            // The ID is the form that forID accepts, so reading it back yields the same zone.
            jsonGenerator.writeString(dateTimeZone.getID());
        }
    }

    class DateTimeZoneFromStringDeserializer extends JsonDeserializer<DateTimeZone>
    {
        @Override
        public DateTimeZone deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException
        {
            // forID throws IllegalArgumentException for a string it does not recognise as a zone
            // ID.
            return DateTimeZone.forID(jsonParser.getValueAsString());
        }
    }
}
