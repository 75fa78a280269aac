/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.dortazo.android.adapters;

public class FadesGrpUsersListAdapter {}
