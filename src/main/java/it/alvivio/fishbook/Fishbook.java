/*
 * Extends Android's Application class without adding any fields, methods or overrides.
 */
package it.alvivio.fishbook;

import android.app.Application;

public class Fishbook extends Application
{
}
