/*
 * Checks a password against PasswordRules and returns one UnValidRules per unmet minimum, each
 * with a plurals resource id and the required count. A single pass counts uppercase letters,
 * digits, letters and other characters. Five comparisons then add failures in a fixed order:
 * length, letters, uppercase, digits, special. An empty list means every rule passed.
 */
package via.driver.network.response.auth

import via.viavan.driver.R

class PasswordValidator {
    companion object {
        fun getPasswordRulesValidation(password: String, passwordRules: PasswordRules): List<UnValidRules> {
            val unValidRules: MutableList<UnValidRules> = mutableListOf()
            var isSpecialChar: Boolean
            var letterCount = 0
            var uppercaseCount = 0
            var digitCount = 0
            var specialCharacterCount = 0
            for (char in password.indices) {
                // A character counts as special only if it is none of uppercase, digit or letter,
                // so spaces and punctuation both count as special.
                isSpecialChar = true
                if (password[char].isUpperCase()) {
                    uppercaseCount++
                    isSpecialChar = false
                }
                if (password[char].isDigit()) {
                    digitCount++
                    isSpecialChar = false
                }
                // Uppercase letters raise both uppercaseCount and letterCount. For "Ab1!" this
                // gives letters 2, uppercase 1, digits 1 and special 1.
                if (password[char].isLetter()) {
                    letterCount++
                    isSpecialChar = false
                }
                if (isSpecialChar) {
                    specialCharacterCount++
                }
            }
            // Length is String.length, counted in Char units like the per-character tallies above.
            if (passwordRules.minCharactersRequired > password.length) {
                unValidRules.add(
                    UnValidRules(
                        R.plurals.password_rule_character,
                        passwordRules.minCharactersRequired,
                    )
                )
            }
            // Each check fails only when the required minimum exceeds the count, so meeting the
            // minimum exactly passes.
            if (passwordRules.minLettersRequired > letterCount) {
                unValidRules.add(
                    UnValidRules(
                        R.plurals.password_rule_letter,
                        passwordRules.minLettersRequired,
                    )
                )
            }
            if (passwordRules.minUppercaseRequired > uppercaseCount) {
                unValidRules.add(
                    UnValidRules(
                        R.plurals.password_rule_uppercase_letter,
                        passwordRules.minUppercaseRequired,
                    )
                )
            }
            if (passwordRules.minDigitsRequired > digitCount) {
                unValidRules.add(
                    UnValidRules(
                        R.plurals.password_rule_digit,
                        passwordRules.minDigitsRequired,
                    )
                )
            }
            if (passwordRules.minSpecialCharactersRequired > specialCharacterCount) {
                unValidRules.add(
                    UnValidRules(
                        R.plurals.password_rule_special_character,
                        passwordRules.minSpecialCharactersRequired,
                    )
                )
            }
            // Example: with a minimum of 8 characters and 1 digit, "abc" yields the character rule
            // (8) and then the digit rule (1).
            return unValidRules
        }
    }
}
