/*
 * Holds nine text values for one entry: account_all and account_all_yes, capital_yes,
 * interest_yes, recover_capital, recover_interest, name, recover_action_time and status. Each has
 * a getter and setter that store and return the value unchanged, and no field is derived from or
 * checked against another. Unlike ConllectInfo it has capital_yes and interest_yes without plain
 * capital and interest fields, carrying recover_capital and recover_interest instead.
 */
package com.cyvitro.cyvitro.model;

public class ConllectPublishInfo {
        private String account_all;
        private String account_all_yes;
        private String capital_yes;

    public String getRecover_capital() {
        return recover_capital;
    }

    public void setRecover_capital(String recover_capital) {
        this.recover_capital = recover_capital;
    }

    /**
     * Fields are spread among the accessors, and their uneven indentation has no effect; each is
     * null until its setter runs.
     */
    private String recover_capital;
        private String recover_interest;

    public String getRecover_interest() {
        return recover_interest;
    }

    public void setRecover_interest(String recover_interest) {
        this.recover_interest = recover_interest;
    }

    public String getInterest_yes() {
        return interest_yes;
    }

    public void setInterest_yes(String interest_yes) {
        this.interest_yes = interest_yes;
    }

    private String interest_yes;
        private String name;
        /**
         * Kept as text, so no date parsing, time zone handling or ordering happens in this class.
         */
        private String recover_action_time;
        /**
         * status is a free String with no set of allowed values checked here, so callers compare
         * it as text.
         */
        private String status;
        public String getAccount_all() {
            return account_all;
        }

        public void setAccount_all(String account_all) {
            this.account_all = account_all;
        }

        public String getAccount_all_yes() {
            return account_all_yes;
        }

        public void setAccount_all_yes(String account_all_yes) {
            this.account_all_yes = account_all_yes;
        }

        public String getCapital_yes() {
            return capital_yes;
        }

        public void setCapital_yes(String capital_yes) {
            this.capital_yes = capital_yes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRecover_action_time() {
            return recover_action_time;
        }

        public void setRecover_action_time(String recover_action_time) {
            this.recover_action_time = recover_action_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
