STANDIN=Stand-in for the User's Guide of the larger product, in the stand-in book format.
TITLE=Shelf Organizer User's Guide
STITLE=User's Guide
DOCNUM=HLCRUG20-0000
AUTHOR=Shelf Organizer
BUILDDATE=12/17/26 12:00:00

1.0 User's Guide: the stand-in book format of the system directory.
1.1 Starting: java -jar hlcs.jar -d <system directory>, and -help for the options.
2.0 Shelves: the upper table lists the .bks and .xks shelves of the active directories.
2.1 Publications: select a shelf to list its books and PDF files in the lower table.
3.0 Creating shelves: File > Create Shelf creates a bookshelf or an extended shelf.
3.1 Importing: Edit > Import Publication adds books to the selected shelf.
4.0 Searching: the Search menu searches shelves, selected books, or indexed shelves.
5.0 Directories: Active Directories chooses where shelves are listed from.
