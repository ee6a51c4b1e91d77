/*
 * Gson type token for reading JSON into an ArrayList of strings.
 */
package com.dalvenix.mojoo.ui.main.detail_template

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StringListToken : TypeToken<ArrayList<String>>()
{
}
