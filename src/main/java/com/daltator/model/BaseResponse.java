package com.daltator.model;

/**
 * The answer of calls that only report success, such as updateLocation.php and addPost.php.
 */
public class BaseResponse {
}
