package alipay;

/**
 * Reads the Alipay pay service's result string "resultStatus={9000};memo={...};result={...}".
 * "9000" means paid, "8000" still being confirmed; anything else is unpaid.
 */
public class AlipayResultParser {
    private String resultStatus = "";

    public AlipayResultParser(String rawResult) {
        // A null result leaves resultStatus empty, which counts as unpaid.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                int start = part.indexOf('{');
                // Keeps the text between the first { and the last } of the part, so
                // "resultStatus={9000}" gives "9000".
                int end = part.lastIndexOf('}');
                if (start >= 0 && end > start) {
                    resultStatus = part.substring(start + 1, end);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
