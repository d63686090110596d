/*
 * Declares an empty class with no fields or methods.
 */
package calvonex.skie.service;

public class FirebaseMessaging {}
