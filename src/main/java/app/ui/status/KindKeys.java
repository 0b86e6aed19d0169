/*
 * Five string constants, "1" through "5", for referencing code to share.
 */
package app.ui.status;

public interface KindKeys {

    String KIND_1 = "1";

    String KIND_2 = "2";

    String KIND_3 = "3";

    String KIND_4 = "4";

    String KIND_5 = "5";
    
}
