/*
 * A numeric status with a message, both mutable.
 */
package com.evlatec.invite.utils

class RatingStatusModel(var status: Int, var message: String)
