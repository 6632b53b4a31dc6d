/*
 * Jackson converters that store a Joda DateTime as its epoch-millisecond count and rebuild it from
 * that number, with one reader variant that returns null when the parser yields no tree.
 */
package valvoria.utils.serializationutils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

import org.joda.time.DateTime;

public interface DateTimeSerializationUtils
{
    class DateTimeAsEpochSerializer extends JsonSerializer<DateTime>
    {
        @Override
        public void serialize(DateTime dateTime, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException
        {
            // Only the instant is written and the zone is dropped, so a round trip keeps the
            // moment but not the original zone.
            jsonGenerator.writeNumber(dateTime.getMillis());
        }
    }

    class DateTimeFromEpochDeserializer extends JsonDeserializer<DateTime>
    {
        @Override
        public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException
        {
            // Joda's long constructor places the instant in the default zone, and asLong returns 0
            // for a node it cannot convert to a number.
            return new DateTime(((JsonNode) jsonParser.readValueAsTree()).asLong());
        }
    }

    class DateTimeFromNullableEpochDeserializer extends JsonDeserializer<DateTime>
    {
        @Override
        public DateTime deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException
        {
            JsonNode node = jsonParser.readValueAsTree();
            if (node == null)
                return null;
            return new DateTime(node.asLong());
        }
    }
}
