/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.dorritor.ru.catalogue.activity;

public class NewLoginActivity {
}
