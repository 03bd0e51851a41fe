/*
 * Describes the prompts shown for a stop with pickup tasks, dropoff tasks or both. Each prompt is
 * a stop task type with a fixed task name and fixed accent and background colors. The private
 * constructor lets only the three nested classes extend it: each passes its colors and name up,
 * while the caller supplies title, icon, message and button text. Each subclass keeps its own
 * copies of those four values for equals, hashCode and toString, while the base getters read the
 * base fields. Equality holds only within one subclass.
 */
package via.driver.v2.stops.prompt;

import java.util.Objects;

import via.viavan.driver.R;

public abstract class StopPrompt extends StopTaskType {

    /**
     * title text for the prompt
     */
    private final String titleText;

    /**
     * icon for the prompt
     */
    private final int icon;

    /**
     * message text for the prompt
     */
    private final String messageText;

    /**
     * text to show on the confirmatory button
     */
    private final String positiveButtonText;

    /**
     * color resource id, variations_negative_500 unless a subclass gives another
     */
    private final int accentColorRes;

    /**
     * color resource id, grey_100 unless a subclass gives another
     */
    private final int backgroundColorRes;

    /**
     * Private, so only the nested prompt classes can call it; name goes to StopTaskType and is
     * returned by getName.
     */
    private StopPrompt(String titleText, int icon, String messageText, String positiveButtonText, int accentColorRes, int backgroundColorRes, String name) {
        super(name);
        this.titleText = titleText;
        this.icon = icon;
        this.messageText = messageText;
        this.positiveButtonText = positiveButtonText;
        this.accentColorRes = accentColorRes;
        this.backgroundColorRes = backgroundColorRes;
    }

    public final String getTitleText() {
        return titleText;
    }

    public final int getIcon() {
        return icon;
    }

    public final String getMessageText() {
        return messageText;
    }

    public final String getPositiveButtonText() {
        return positiveButtonText;
    }

    public final int getAccentColorRes() {
        return accentColorRes;
    }

    public final int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    public static final class PickupPrompt extends StopPrompt {
        /**
         * Holds the same value as the base titleText. These copies, not the base fields, are what
         * equals, hashCode and toString read.
         */
        private final String title3;

        private final int icon3;

        private final String message3;

        private final String positiveButtonText3;

        public PickupPrompt(String titleText, int icon, String messageText, String positiveButtonText) {
            // Pickup uses the variations_negative_500 accent, the grey_100 background and the task
            // name has_pu_tasks.
            super(titleText, icon, messageText, positiveButtonText, R.color.variations_negative_500, R.color.grey_100, "has_pu_tasks");
            this.title3 = titleText;
            this.icon3 = icon;
            this.message3 = messageText;
            this.positiveButtonText3 = positiveButtonText;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PickupPrompt) {
                    PickupPrompt prompt = (PickupPrompt) other;
                    // Colors and task name are not compared, since every PickupPrompt gets the
                    // same ones.
                    if (Objects.equals(this.title3, prompt.title3) && this.icon3 == prompt.icon3 && Objects.equals(this.message3, prompt.message3) && Objects.equals(this.positiveButtonText3, prompt.positiveButtonText3)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Multiplies by 31 between title, icon, message and button text, with null strings
         * counting as 0. For all-null text and icon 5: (0*31+5)*31 = 155, then (155+0)*31 = 4805,
         * plus 0 gives 4805.
         */
        public int hashCode() {
            String text = this.title3;
            int buttonHash = 0;
            int result;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result = (result * 31 + this.icon3) * 31;
            text = this.message3;
            int messageHash;
            if (text != null) {
                messageHash = text.hashCode();
            } else {
                messageHash = 0;
            }

            int partial = (result + messageHash) * 31;
            text = this.positiveButtonText3;
            if (text != null) {
                buttonHash = text.hashCode();
            }

            return partial + buttonHash;
        }

        public String toString() {
            // Prints only the four subclass fields under the label Pickup; colors and task name
            // are not shown.
            return "Pickup(titleText=" + this.title3 + ", icon=" + this.icon3 + ", messageText=" + this.message3 + ", positiveButtonText=" + this.positiveButtonText3 + ")";
        }
    }


    public static final class DropoffPrompt extends StopPrompt {
        /**
         * Copies of the base values, read by equals, hashCode and toString, as in PickupPrompt.
         */
        private final String title2;

        private final int icon2;

        private final String message2;

        private final String positiveButtonText2;

        public DropoffPrompt(String titleText, int icon, String messageText, String positiveButtonText) {
            // Differs from the pickup prompt in its primary_200 accent and the task name
            // has_do_tasks; the background is also grey_100.
            super(titleText, icon, messageText, positiveButtonText, R.color.primary_200, R.color.grey_100, "has_do_tasks");
            this.title2 = titleText;
            this.icon2 = icon;
            this.message2 = messageText;
            this.positiveButtonText2 = positiveButtonText;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof DropoffPrompt) {
                    DropoffPrompt prompt = (DropoffPrompt) other;
                    // A DropoffPrompt with the same text and icon as a PickupPrompt is still
                    // unequal, because of the instanceof check.
                    if (Objects.equals(this.title2, prompt.title2) && this.icon2 == prompt.icon2 && Objects.equals(this.message2, prompt.message2) && Objects.equals(this.positiveButtonText2, prompt.positiveButtonText2)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Same formula as PickupPrompt.hashCode, so prompts of different kinds with the same text
         * share a hash while staying unequal.
         */
        public int hashCode() {
            String text = this.title2;
            int buttonHash = 0;
            int result;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result = (result * 31 + this.icon2) * 31;
            text = this.message2;
            int messageHash;
            if (text != null) {
                messageHash = text.hashCode();
            } else {
                messageHash = 0;
            }

            int partial = (result + messageHash) * 31;
            text = this.positiveButtonText2;
            if (text != null) {
                buttonHash = text.hashCode();
            }

            return partial + buttonHash;
        }

        public String toString() {
            return "Dropoff(titleText=" + this.title2 + ", icon=" + this.icon2 + ", messageText=" + this.message2 + ", positiveButtonText=" + this.positiveButtonText2 + ")";
        }
    }


    public static final class PickupAndDropoffPrompt extends StopPrompt {

        /**
         * Copies of the base values, read by equals, hashCode and toString.
         */
        private final String title4;
        private final int icon4;
        private final String message4;
        private final String positiveButtonText4;

        public PickupAndDropoffPrompt(String titleText, int icon, String messageText, String positiveButtonText) {
            // The only prompt with the grey_200 background. It shares the variations_negative_500
            // accent with the pickup prompt and uses the task name has_pu_do_tasks.
            super(titleText, icon, messageText, positiveButtonText, R.color.variations_negative_500, R.color.grey_200, "has_pu_do_tasks");
            this.title4 = titleText;
            this.icon4 = icon;
            this.message4 = messageText;
            this.positiveButtonText4 = positiveButtonText;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof PickupAndDropoffPrompt) {
                    PickupAndDropoffPrompt prompt = (PickupAndDropoffPrompt) other;
                    if (Objects.equals(this.title4, prompt.title4) && this.icon4 == prompt.icon4 && Objects.equals(this.message4, prompt.message4) && Objects.equals(this.positiveButtonText4, prompt.positiveButtonText4)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Same hash formula as the other two prompts.
         */
        public int hashCode() {
            String text = this.title4;
            int buttonHash = 0;
            int result;
            if (text != null) {
                result = text.hashCode();
            } else {
                result = 0;
            }

            result = (result * 31 + this.icon4) * 31;
            text = this.message4;
            int messageHash;
            if (text != null) {
                messageHash = text.hashCode();
            } else {
                messageHash = 0;
            }

            int partial = (result + messageHash) * 31;
            text = this.positiveButtonText4;
            if (text != null) {
                buttonHash = text.hashCode();
            }

            return partial + buttonHash;
        }

        public String toString() {
            // The label is PickupAndDropoff, without the Prompt suffix, in the style of the other
            // two.
            return "PickupAndDropoff(titleText=" + this.title4 + ", icon=" + this.icon4 + ", messageText=" + this.message4 + ", positiveButtonText=" + this.positiveButtonText4 + ")";
        }
    }
}
