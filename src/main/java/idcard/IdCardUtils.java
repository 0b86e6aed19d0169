/*
 * isValid returns false at the first failing check: first the shape by regex, then the birth date,
 * then the weighted check character.
 */
package idcard;

import java.time.DateTimeException;
import java.time.LocalDate;

/** Checks a resident ID number: 18 characters, a real birth date, and the ISO 7064 check character. */
public final class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    private IdCardUtils() {
    }

    public static boolean isValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            // Characters 7 to 14 are read as yyyyMMdd; LocalDate.of throws DateTimeException for a
            // date such as month 13 or 31 April, caught below.
            LocalDate birth = LocalDate.of(Integer.parseInt(id.substring(6, 10)),
                    Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14)));
            if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
                return false;
            }
        } catch (DateTimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be X or x.
        return Character.toUpperCase(id.charAt(17)) == CHECK.charAt(sum % 11);
    }
}
