/*
 * Generates IDs that a caller-supplied asynchronous check accepts, from either a random number
 * with a fixed digit count or a random UUID string; a false check result restarts generation with
 * a fresh value.
 */
package valvoria.utils;

import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

public interface IdUtilities
{
    static <ID> CompletionStage<ID> generateRandomUniqueID(
            Integer digits,
            Function<Long, ID> idFactory,
            Function<ID, CompletionStage<Boolean>> uniquenessCheck)
    {
        Long number = generateRandomLong(digits);
        return uniquenessCheck.apply(idFactory.apply(number))
                .thenCompose(success ->
                {
                    // On success the factory is applied again to the same number to build the ID
                    // that the stage completes with.
                    if (success)
                        return CompletableFuture.completedFuture(idFactory.apply(number));
                    else
                        return generateRandomUniqueID(digits, idFactory, uniquenessCheck);
                });
    }

    static Long generateRandomLong(Integer digits)
    {
        // Retries until the value is positive and has exactly the requested number of digits.
        long number = (random.nextLong() % (long) Math.pow(10, digits));
        // With digits 3 the remainder lies in -999..999, and negatives and anything below 100 fail
        // this test, leaving 100..999.
        if (number < Math.pow(10, digits - 1))
            return generateRandomLong(digits);
        return number;
    }

    static <ID> CompletionStage<ID> generateRandomUniqueUUID(
            Function<String, ID> idFactory,
            Function<ID, CompletionStage<Boolean>> uniquenessCheck)
    {
        String uuid = UUID.randomUUID().toString();
        return uniquenessCheck.apply(idFactory.apply(uuid))
                .thenCompose(success ->
                {
                    if (success)
                        return CompletableFuture.completedFuture(idFactory.apply(uuid));
                    else
                        return generateRandomUniqueUUID(idFactory, uniquenessCheck);
                });
    }

    /**
     * Interface fields are implicitly public static final, so every call in this interface shares
     * this one generator.
     */
    Random random = new Random();
}
