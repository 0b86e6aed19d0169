/*
 * Five int mode constants; the values run 1, 2, 3, 6 and 13.
 */
package app.ui.status;

public interface StatusModes {

    int MODE_1 = 1;

    int MODE_2 = 2;

    int MODE_3 = 3;

    int MODE_6 = 6;

    int MODE_13 = 13;
    
}
