/*
 * Holds one subscription option for the options list: its title, id and type code, plus optional
 * url, keyword, icon and message text. Instances can only be made through the nested Builder,
 * because the constructor is private. Each Builder setter returns the builder for chaining, and
 * build copies the current values into a new item. The type arrives as a name string and is mapped
 * to one of seven int codes that lint checks through an IntDef annotation. Ids and titles are the
 * values the list diffing compares.
 */
package com.welrario.log.ui.options.subscriptionsList;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SubscriptionItem {

    /**
     * Stored exactly as given. Nothing in this class checks it against the item's index in a list.
     */
    private int position;
    private String title;
    private String id;
    /**
     * Holds one of the SubscriptionItemType codes. The annotation lets lint flag any other int
     * assigned here.
     */
    @SubscriptionItemType
    private int itemType;

    private String url;
    private String keyword;
    private String icon;
    private String messageHeader;
    private String messageBody;

    private SubscriptionItem(int position, String title, String id, int itemType, String url,
                             String keyword, String icon, String messageHeader, String messageBody) {
        this.position = position;
        this.title = title;
        this.id = id;
        this.itemType = itemType;
        this.url = url;
        this.keyword = keyword;
        this.icon = icon;
        this.messageHeader = messageHeader;
        this.messageBody = messageBody;
    }

    public String getMessageHeader() {
        return messageHeader;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * SOURCE retention keeps the annotation for lint checks only, so at runtime the codes are
     * plain ints with no enforcement.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SubscriptionItemType.GOOGLEPLAY, SubscriptionItemType.PAYPAL,
            SubscriptionItemType.WEB, SubscriptionItemType.REVIEW, SubscriptionItemType.MOTIVATION,
            SubscriptionItemType.MOTIVATION_KEYWORD, SubscriptionItemType.EXTERNAL})
    public @interface SubscriptionItemType {
        int GOOGLEPLAY = 0;
        int PAYPAL = 1;
        int WEB = 2;
        int REVIEW = 3;
        int MOTIVATION = 4;
        int MOTIVATION_KEYWORD = 5;
        int EXTERNAL = 6;
    }


    /**
     * Fields left unset keep Java defaults when build runs: null strings, position 0 and itemType
     * 0. Code 0 is GOOGLEPLAY, not the WEB fallback that setItemType uses for unknown names.
     */
    public static class Builder {
        private int position;
        private String title;
        private String id;
        @SubscriptionItemType
        private int itemType;

        private String url;
        private String keyword;
        private String icon;
        private String messageHeader;
        private String messageBody;

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setKeyWord(String keyWord) {
            this.keyword = keyWord;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder setMessageHeader(String messageHeader) {
            this.messageHeader = messageHeader;
            return this;
        }

        public Builder setMessageBody(String messageBody){
            this.messageBody = messageBody;
            return this;
        }

        /**
         * Matching ignores case, so "GooglePlay" and "GOOGLEPLAY" both give GOOGLEPLAY (0). A null
         * argument throws NullPointerException, because equalsIgnoreCase is called on it.
         */
        public Builder setItemType(String itemType){
            if(itemType.equalsIgnoreCase("googlePlay")){
                this.itemType = SubscriptionItemType.GOOGLEPLAY;
            }else if(itemType.equalsIgnoreCase("paypal")){
                this.itemType = SubscriptionItemType.PAYPAL;
            }else if(itemType.equalsIgnoreCase("web")){
                this.itemType = SubscriptionItemType.WEB;
            }else if(itemType.equalsIgnoreCase("review")){
                this.itemType = SubscriptionItemType.REVIEW;
            }else if(itemType.equalsIgnoreCase("motivation")){
                this.itemType = SubscriptionItemType.MOTIVATION;
            }else if(itemType.equalsIgnoreCase("motivationKeyword")){
                this.itemType = SubscriptionItemType.MOTIVATION_KEYWORD;
            }else if(itemType.equalsIgnoreCase("external")){
                this.itemType = SubscriptionItemType.EXTERNAL;
            }else{
                // Any name not listed above, for example "card", falls back to WEB (2).
                this.itemType = SubscriptionItemType.WEB;
            }

            return this;
        }

        /**
         * Can be called more than once. Each call creates a new item from the builder's values at
         * that moment.
         */
        public SubscriptionItem build() {
            return new SubscriptionItem(position, title, id, itemType, url, keyword, icon, messageHeader, messageBody);
        }
    }
}
