/*
 * Pairs a Users_approve record with a Users record, and each one has its own getter and setter.
 * Both stay null until set.
 */
package com.cyvitro.cyvitro.model;

public class Userinfo {

       private Users_approve users_approve;
       private Users users;

        public Users_approve getUsers_approve() {
            return users_approve;
        }

        public void setUsers_approve(Users_approve users_approve) {
            this.users_approve = users_approve;
        }

        public Users getUsers() {
            return users;
        }

        public void setUsers(Users users) {
            this.users = users;
        }
}
