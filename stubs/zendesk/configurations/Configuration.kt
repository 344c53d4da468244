/*
 * Stand-in for the Zendesk Support SDK's screen configuration type (zendesk.configurations): what
 * a support screen would be opened with.
 */
package zendesk.configurations

interface Configuration
