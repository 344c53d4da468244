package com.lorrorel.merchant.model

/**
 * One path of a directions reply. No caller reads its fields.
 */
class RoutePathItem
