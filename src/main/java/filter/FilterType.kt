package filter

/**
 * Template filters, in chip order: All shows every template, entries 2 to 4 match a template's
 * level, the others its category (see FilterFramesJob); the categories are those of assets/Data_Art.
 */
enum class FilterType { All, New, Easy, Medium, Hard, Basic, Shapes }
