/*
 * Checks the ID helpers, which draw a random candidate, pass it to an asynchronous uniqueness
 * check, and draw again until that check answers true.
 */
package valvoria.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

class IdUtilitiesTest {

    @Test
    void randomIdHasExactlyTheDigitsAndIsDrawnAgainUntilUnique() {
        List<String> offered = new ArrayList<>();
        // The check records each candidate and reports it unique only on the third call, so two
        // rejections force two more draws.
        String id = IdUtilities.generateRandomUniqueID(6, String::valueOf, candidate -> {
            offered.add(candidate);
            return CompletableFuture.completedFuture(offered.size() == 3);
        }).toCompletableFuture().join();

        assertEquals(3, offered.size());
        assertEquals(offered.get(2), id);
        // Every candidate, whether rejected or accepted, has exactly six characters.
        offered.forEach(candidate -> assertEquals(6, candidate.length(), candidate));
        // 200 draws with a digit count of 2 must each print as exactly two characters.
        for (int draw = 0; draw < 200; draw++) {
            long number = IdUtilities.generateRandomLong(2);
            assertEquals(2, Long.toString(number).length(), Long.toString(number));
        }
    }

    @Test
    void randomUuidIsDrawnAgainUntilUnique() {
        List<UUID> offered = new ArrayList<>();
        // Only the second candidate is accepted, and it has to differ from the rejected first one.
        UUID id = IdUtilities.generateRandomUniqueUUID(UUID::fromString, candidate -> {
            offered.add(candidate);
            return CompletableFuture.completedFuture(offered.size() == 2);
        }).toCompletableFuture().join();

        assertEquals(2, offered.size());
        assertEquals(offered.get(1), id);
        assertNotEquals(offered.get(0), id);
    }
}
