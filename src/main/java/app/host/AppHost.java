/*
 * Inherits every member of AppConstants unchanged and adds nothing of its own.
 */
package app.host;

import app.config.AppConstants;

public class AppHost extends AppConstants {


}
