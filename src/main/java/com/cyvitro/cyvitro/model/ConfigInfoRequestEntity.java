/*
 * Declares no fields or methods and extends no class, so an instance carries no data.
 */
package com.cyvitro.cyvitro.model;

public class ConfigInfoRequestEntity {
}
