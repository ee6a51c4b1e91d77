/*
 * Holds fixed integer constants for the billing code, grouped in a nested class named string so
 * they can be referenced by name. The fields with inline values are compile-time constants that
 * Java copies into the code that uses them. The blank finals are assigned in the static block and
 * are read at runtime after the class loads. Either way, no value changes once set.
 */
package com.renmerel.spark.billing;

public final class BillingResources {
    /**
     * Private constructors here and in string stop both classes from being instantiated, so only
     * the static fields can be used.
     */
    private BillingResources() {}

    public static final class string {
        private string() {}

        public static final int free_trial_after_that;
        public static final int already_pro = 2132017258;
        public static final int subscription_description = 2132018047;
        public static final int monthly = 2132017780;
        public static final int annual = 2132017264;
        public static final int pro_restore_failed = 2132017935;
        public static final int billing_error_connection;
        public static final int billing_error;

        public static final int discount_for_time;
        public static final int uses_permanently = 2132018112;
        public static final int discount_in;
        public static final int free_trial = 2132017567;
        public static final int free_trial_then;
        public static final int months;
        public static final int year;
        public static final int free_try_trial_then;
        public static final int yearly = 2132018146;
        public static final int years;
        public static final int forever = 2132017563;
        public static final int daily = 2132017418;
        public static final int weekly = 2132018131;
        public static final int month, days, day, free;

        static {
            // Each blank final declared above must be assigned exactly once in this block, or the
            // class will not compile. A new field without an inline value needs its own assignment
            // here.
            billing_error = 2132017293;
            billing_error_connection = 2132017294;
            day = 2132017420;
            days = 2132017421;
            discount_for_time = 2132017434;
            discount_in = 2132017435;
            free = 2132017566;
            free_trial_after_that = 2132017568;
            free_trial_then = 2132017569;
            free_try_trial_then = 2132017570;
            month = 2132017779;
            months = 2132017781;
            year = 2132018145;
            years = 2132018147;
        }
    }
}
