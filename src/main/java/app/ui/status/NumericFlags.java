/*
 * Holds one shared int constant, ITEM_CODE_NINE, whose value is 9.
 */
package app.ui.status;

public interface NumericFlags {

    int ITEM_CODE_NINE = 9;

}
