/*
 * Holds the decoder for the text stored as byte arrays in DataConstant, plus one accessor per
 * array that turns that array into a String and passes it through decrypt. DataUrls calls these
 * accessors to build request addresses and request parameter names, so no readable form of that
 * text sits in the source. Each call makes a new String and decodes it again; nothing is cached
 * and no state is shared between calls.
 */
package com.android.healper;

public class Algorithm {

    private static String TAG = Algorithm.class.getSimpleName();


    // Shifts every character back by 4 to recover the stored text
    public String decrypt(String encryptstr) {
        // Stays empty unless the loop finishes, so any exception gives back "" rather than a
        // partial result; a null argument fails at length() and also yields "".
        String decryptStr = "";
        try {
            // One output char for each input char, so the decoded text always has the same length
            // as the stored text.
            char[] ch = new char[encryptstr.length()];
            for (int i = 0; i < encryptstr.length(); i++) {
                // For example, 'E' (69) becomes 'A' (65); a char below 4 wraps around, because
                // char is unsigned, so 2 becomes 0xFFFE instead of a negative value.
                ch[i] = (char) (encryptstr.charAt(i) - 4);
            }
            decryptStr = String.valueOf(ch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptStr;
    }

    /**
     * Every accessor below follows this pattern: new String(byte[]) uses the platform default
     * charset, and decrypt then shifts each resulting char.
     */
    public String WALLAPP() {
        String str = decrypt(new String(DataConstant.WALLAPP));
        return str;
    }

    /**
     * a1 through a4 decode S1 to S4; DataUrls returns them from addC, getC, updateC and getMultiC.
     */
    public String a1() {
        String str = decrypt(new String(DataConstant.S1));
        return str;
    }

    public String a2() {
        String str = decrypt(new String(DataConstant.S2));
        return str;
    }

    public String a3() {
        String str = decrypt(new String(DataConstant.S3));
        return str;
    }

    public String a4() {
        String str = decrypt(new String(DataConstant.S4));
        return str;
    }

    /**
     * DID and DATAVALUE5 decode byte-identical arrays, so they always return the same text.
     */
    public String DID() {
        String str = decrypt(new String(DataConstant.DID));
        return str;
    }

    public String CNT() {
        String str = decrypt(new String(DataConstant.CNT));
        return str;
    }

    public String MNU() {
        String str = decrypt(new String(DataConstant.MNU));
        return str;
    }

    /**
     * DataUrls uses this result as a prefix and appends DATAIMAGES2, DATAFILE3, DATADOWNLOAD4,
     * DATASTART5 or DATAURL2 to it directly, with no separator added between the two parts.
     */
    public String DATAURL1() {
        String str = decrypt(new String(DataConstant.DATAURL1));
        return str;
    }

    public String DATAURL2() {
        String str = decrypt(new String(DataConstant.DATAURL2));
        return str;
    }

    public String DATAIMAGES2() {
        String str = decrypt(new String(DataConstant.DATAIMAGES2));
        return str;
    }

    public String DATAFILE3() {
        String str = decrypt(new String(DataConstant.DATAFILE3));
        return str;
    }

    public String DATADOWNLOAD4() {
        String str = decrypt(new String(DataConstant.DATADOWNLOAD4));
        return str;
    }

    public String DATASTART5() {
        String str = decrypt(new String(DataConstant.DATASTART5));
        return str;
    }

    public String DATAPACK6() {
        String str = decrypt(new String(DataConstant.DATAPACK6));
        return str;
    }

    public String DATAAWEC7() {
        String str = decrypt(new String(DataConstant.DATAAWEC7));
        return str;
    }

    /**
     * The DATAVALUE accessors give the parameter names that DataUrls puts into its request
     * parameters; DATAVALUE1 is the key for the same literal string in both getimages and
     * getawstart.
     */
    public String DATAVALUE1() {
        String str = decrypt(new String(DataConstant.DATAVALUE1));
        return str;
    }

    public String DATAVALUE2() {
        String str = decrypt(new String(DataConstant.DATAVALUE2));
        return str;
    }

    public String DATAVALUE3() {
        String str = decrypt(new String(DataConstant.DATAVALUE3));
        return str;
    }

    public String DATAVALUE4() {
        String str = decrypt(new String(DataConstant.DATAVALUE4));
        return str;
    }

    public String DATAVALUE5() {
        String str = decrypt(new String(DataConstant.DATAVALUE5));
        return str;
    }

    public String DATAVALUE6() {
        String str = decrypt(new String(DataConstant.DATAVALUE6));
        return str;
    }

    public String DATAVALUE7() {
        String str = decrypt(new String(DataConstant.DATAVALUE7));
        return str;
    }

    /**
     * Besides being a parameter name source, DATAVALUE8 supplies one path segment in both image
     * URLs that DataUrls builds.
     */
    public String DATAVALUE8() {
        String str = decrypt(new String(DataConstant.DATAVALUE8));
        return str;
    }

    public String DATAVALUE9() {
        String str = decrypt(new String(DataConstant.DATAVALUE9));
        return str;
    }

    public String DATAVALUE10() {
        String str = decrypt(new String(DataConstant.DATAVALUE10));
        return str;
    }

    public String DATAVALUE11() {
        String str = decrypt(new String(DataConstant.DATAVALUE11));
        return str;
    }

    public String DATAVALUE12() {
        String str = decrypt(new String(DataConstant.DATAVALUE12));
        return str;
    }

    public String DATAVALUE13() {
        String str = decrypt(new String(DataConstant.DATAVALUE13));
        return str;
    }

    public String DATAVALUE14() {
        String str = decrypt(new String(DataConstant.DATAVALUE14));
        return str;
    }

    public String DATAVALUE15() {
        String str = decrypt(new String(DataConstant.DATAVALUE15));
        return str;
    }

    public String DATAVALUE16() {
        String str = decrypt(new String(DataConstant.DATAVALUE16));
        return str;
    }

    public String DATAVALUE17() {
        String str = decrypt(new String(DataConstant.DATAVALUE17));
        return str;
    }

    public String DATAVALUE18() {
        String str = decrypt(new String(DataConstant.DATAVALUE18));
        return str;
    }

    public String DATAVALUE19() {
        String str = decrypt(new String(DataConstant.DATAVALUE19));
        return str;
    }

    public String DATAVALUE20() {
        String str = decrypt(new String(DataConstant.DATAVALUE20));
        return str;
    }

    public String DATAVALUE21() {
        String str = decrypt(new String(DataConstant.DATAVALUE21));
        return str;
    }

    public String DATAVALUE22() {
        String str = decrypt(new String(DataConstant.DATAVALUE22));
        return str;
    }

    public String DATAVALUE23() {
        String str = decrypt(new String(DataConstant.DATAVALUE23));
        return str;
    }

    public String DATAVALUE24() {
        String str = decrypt(new String(DataConstant.DATAVALUE24));
        return str;
    }

    public String DATAVALUE25() {
        String str = decrypt(new String(DataConstant.DATAVALUE25));
        return str;
    }

    public String DATAVALUE26() {
        String str = decrypt(new String(DataConstant.DATAVALUE26));
        return str;
    }
}
